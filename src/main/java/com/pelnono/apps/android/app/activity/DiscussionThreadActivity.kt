/*
 * Shows a discussion thread by placing a ThreadDetailFragment, built from the intent extras, in
 * the content container, or by finding it again by tag after recreation. Once the screen is known
 * not to be finishing, it starts the mascot card flow through a view model. createIntent writes
 * the extras that onCreate reads, and always uses the same thread type id.
 */
package com.pelnono.apps.android.app.activity

import app.injection.MultiDelegate
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.commit
import androidx.lifecycle.ViewModelProvider
import com.pelnono.analytics.model.OcularContext
import com.pelnono.presentation.csat.ShowCsatParams
import compat.getParcelableCompat
import format.StringFormat
import javax.inject.Inject
import app.mascot.MascotcardViewModel
import app.thread3.AppBarActivity
import threaddetail.ThreadDetailFragment
import app.thread3.AdapterDelegate
import dagger.android.AndroidInjection.inject as injectActivity
import ui.MascotcardLauncher.launchWhenResumed
import viewmodel.InsetsHelper

class DiscussionThreadActivity : AppBarActivity() {

    @Inject
    lateinit var threadDetailHost: AdapterDelegate

    /**
     * The base class declares this factory as well; injecting it here supplies it to both the base
     * class and the mascot card view model below.
     */
    @Inject
    override lateinit var viewModelFactory: InsetsHelper

    override fun getAdapterDelegate(): AdapterDelegate {
        return threadDetailHost
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        injectActivity(this)
        super.onCreate(savedInstanceState)
        val fm = supportFragmentManager
        if (savedInstanceState == null) {
            val extras = intent.extras
            if (extras != null) {
                // A threadId of -1 from the base class means no valid thread, so the activity
                // closes.
                if (threadId > -1) {
                    // A missing comment id falls back to -1, matching createIntent, which leaves
                    // out ids below 0.
                    val commentId = extras.getLong(
                        "com.tippingcanoe.pepperpl.extra:comment_id",
                        -1
                    )
                    val openAtCommentBottom = extras.getBoolean(
                        "com.tippingcanoe.pepperpl.extra:go_to_bottom",
                        false
                    )
                    val reorderMainCommentDetailActivityToFront =
                        extras.getBoolean(
                            "com.tippingcanoe.pepperpl.extra:reorder_main_comment_detail_activity_to_front",
                            false
                        )
                    val showCsatParams = extras.getParcelableCompat<ShowCsatParams>(
                        "com.tippingcanoe.pepperpl.extra:show_csat_params"
                    )
                    // Unlike the deal screen, no tracking value, recommendation id or history
                    // request is passed; only the CSAT params come from the extras.
                    presenter = ThreadDetailFragment.newInstance(
                        threadId,
                        threadTypeId,
                        reorderMainCommentDetailActivityToFront,
                        commentId,
                        openAtCommentBottom,
                        null,
                        null,
                        showCsatParams,
                        false
                    )
                    fm.commit {
                        add(
                            R.id.content,
                            presenter!!,
                            "ThreadDetailFragment"
                        )
                    }
                } else {
                    finish()
                }
            } else {
                finish()
            }
        } else {
            // The fragment restored by the fragment manager is found again by the tag used when it
            // was added.
            presenter = fm.findFragmentByTag("ThreadDetailFragment") as ThreadDetailFragment
        }

        // The view model is only created when onCreate did not call finish().
        if (!isFinishing) {
            val viewModel = ViewModelProvider(
                viewModelStore,
                viewModelFactory,
                defaultViewModelCreationExtras
            )[MascotcardViewModel::class]
            launchWhenResumed(this, viewModel, true)
        }
    }

    override fun getScreenName(): String {
        return "discussion"
    }

    companion object {

        @JvmStatic
        fun createIntent(
            context: Context,
            ocularContext: OcularContext,
            clearTop: Boolean,
            threadId: Long,
            commentId: Long,
            openAtCommentBottom: Boolean,
            isModeration: Boolean,
            reorderMainCommentDetailActivityToFront: Boolean
        ): Intent {
            val intent = Intent(context, DiscussionThreadActivity::class.java).apply {
                putExtra("com.tippingcanoe.pepperpl.extra:thread_id", threadId)
                // The thread type id is fixed here rather than passed in, unlike
                // DealThreadActivity.createIntent.
                putExtra(
                    "com.tippingcanoe.pepperpl.extra:thread_type_id",
                    3L
                )
                // Ids of -1 or below are left out, so the reader falls back to its -1 default.
                if (commentId > -1) {
                    putExtra(
                        "com.tippingcanoe.pepperpl.extra:comment_id",
                        commentId
                    )
                }
                putExtra(
                    "com.tippingcanoe.pepperpl.extra:go_to_bottom",
                    openAtCommentBottom
                )
                putExtra(
                    "com.tippingcanoe.pepperpl.extra:moderation",
                    isModeration
                )
                putExtra("com.tippingcanoe.pepperpl.extra:ocular_context", ocularContext)
                putExtra(
                    "com.tippingcanoe.pepperpl.extra:reorder_main_comment_detail_activity_to_front",
                    reorderMainCommentDetailActivityToFront
                )
                // The clearTop argument adds FLAG_ACTIVITY_SINGLE_TOP.
                if (clearTop) {
                    addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                }
            }
            return intent
        }
    }

    override fun getAnalyticsData(): MultiDelegate {
        val analyticsData = StringFormat.create("screen_name", "discussion")
        // Only the screen name and thread id are sent; no tracking value is added, unlike the deal
        // screen.
        analyticsData.put(threadId, "thread_id")
        return analyticsData
    }


}
