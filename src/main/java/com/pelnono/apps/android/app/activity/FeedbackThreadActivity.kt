/*
 * Shows one feedback thread by hosting a ThreadDetailFragment under R.id.main_content with the tag
 * "ThreadDetailFragment". createIntent packs the thread id, a fixed thread type id, an optional
 * comment id and navigation flags into the intent extras. On a fresh start, onCreate reads the
 * extras back and builds the fragment, but it finishes at once when extras are absent or threadId
 * is -1 or lower. On recreation, it recovers the fragment by tag. The injected component serves
 * both as the Android injector and as the adapter delegate.
 */
package com.pelnono.apps.android.app.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.thread3.AppBarActivity
import app.thread3.AdapterDelegate
import com.pelnono.analytics.model.OcularContext
import com.pelnono.presentation.csat.ShowCsatParams
import compat.getParcelableCompat
import format.StringFormat
import javax.inject.Inject
import app.mascot.MascotcardViewModel
import threaddetail.ThreadDetailFragment
import app.injection.MultiDelegate
import ui.MascotcardLauncher
import dagger.android.AndroidInjection
import viewmodel.InsetsHelper

class FeedbackThreadActivity : AppBarActivity() {
    @Inject
    lateinit var threadComponent: AdapterDelegate

    @Inject
    override lateinit var viewModelFactory: InsetsHelper

    /**
     * Analytics data pairs the fixed screen name "feedback" with the current threadId under the
     * key thread_id.
     */
    override fun getAnalyticsData(): MultiDelegate
        {
            val parameters = StringFormat.create("screen_name", "feedback")
            parameters.putJsonValue(threadId, "thread_id")
            return parameters
        }

    companion object {
        @JvmStatic
        fun createIntent(
            context: Context,
            ocularContext: OcularContext?,
            singleTop: Boolean,
            threadId: Long,
            commentId: Long,
            goToBottom: Boolean,
            moderation: Boolean,
            reorderToFront: Boolean
        ): Intent {
            val intent = Intent(context, FeedbackThreadActivity::class.java)
            intent.putExtra("com.tippingcanoe.pepperpl.extra:thread_id", threadId)
            intent.putExtra("com.tippingcanoe.pepperpl.extra:thread_type_id", 4L)
            // A comment id of -1 or lower is left out, so onCreate falls back to its default of
            // -1; for example, commentId 0 is stored but -1 is not.
            if (commentId > -1) {
                intent.putExtra("com.tippingcanoe.pepperpl.extra:comment_id", commentId)
            }
            intent.putExtra("com.tippingcanoe.pepperpl.extra:go_to_bottom", goToBottom)
            intent.putExtra("com.tippingcanoe.pepperpl.extra:moderation", moderation)
            intent.putExtra("com.tippingcanoe.pepperpl.extra:ocular_context", ocularContext)
            intent.putExtra(
                "com.tippingcanoe.pepperpl.extra:reorder_main_comment_detail_activity_to_front",
                reorderToFront
            )
            // FLAG_ACTIVITY_SINGLE_TOP lets an instance already at the top of the task receive
            // this intent instead of a new instance being created.
            if (singleTop) {
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
            return intent
        }
    }

    override fun getScreenName(): String
        = "feedback"

    override fun androidInjector() = threadComponent

    override fun getAdapterDelegate() = threadComponent

    public override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this) // needs to be injected before the call to super
        super.onCreate(savedInstanceState)
        val fm = supportFragmentManager
        // A restored activity skips this branch because the FragmentManager brings back the
        // fragment, which is then found by tag below.
        if (savedInstanceState == null) {
            val extras = intent.extras
            if (extras != null) {
                if (threadId > -1) {
                    val commentId =
                        extras.getLong("com.tippingcanoe.pepperpl.extra:comment_id", -1)
                    val goToBottom = extras.getBoolean(
                        "com.tippingcanoe.pepperpl.extra:go_to_bottom",
                        false
                    )
                    val reorderToFront = extras.getBoolean(
                        "com.tippingcanoe.pepperpl.extra:reorder_main_comment_detail_activity_to_front",
                        false
                    )
                    // The CSAT parameters are optional, and createIntent does not add them, so
                    // they are null unless the launching intent carries them some other way.
                    val params = extras.getParcelableCompat(
                        "com.tippingcanoe.pepperpl.extra:show_csat_params", ShowCsatParams::class.java
                    )
                    threadDetailFragment = ThreadDetailFragment.newInstance(
                        threadId,
                        threadTypeId,
                        reorderToFront,
                        commentId,
                        goToBottom,
                        null,
                        null,
                        params,
                        false
                    )
                    val transaction = fm.beginTransaction()
                    transaction.add(
                        R.id.main_content,
                        threadDetailFragment!!,
                        "ThreadDetailFragment"
                    )
                    transaction.commit()
                } else {
                    finish()
                }
            } else {
                finish()
            }
        } else {
            threadDetailFragment =
                fm.findFragmentByTag("ThreadDetailFragment") as ThreadDetailFragment?
        }
        // finish() does not stop the rest of onCreate from running, so this check skips the view
        // model setup for an activity that is already closing.
        if (!isFinishing) {
            val viewModelProvider = ViewModelProvider(
                viewModelStore, viewModelFactory, defaultViewModelCreationExtras
            )
            MascotcardLauncher.launchWhenResumed(
                this,
                viewModelProvider[MascotcardViewModel::class.java],
                true
            )
        }
    }
}
