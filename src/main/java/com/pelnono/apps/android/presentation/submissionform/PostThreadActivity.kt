/*
 * Hosts the form for posting or editing a thread. onCreate reads the thread type, an optional
 * shared link and an optional thread id from the intent, then on first creation adds
 * SubmissionFormFragment for deals and vouchers or PostDiscussionFragment for other types. A
 * thread id switches the toolbar title to its edit wording. The form id and navigation source are
 * set once and carried across recreation through saved state. The two view models handle the form
 * step and close requests, and createIntent builds intents whose extra keys match what onCreate
 * reads.
 */
package com.pelnono.apps.android.presentation.submissionform

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import app.richcontent.ToolbarActivity
import dagger.android.AndroidInjection
import dagger.android.DispatchingAndroidInjector
import app.bundle.getLongOrNull
import compat.getParcelableCompat
import com.pelnono.apps.android.R
import com.pelnono.presentation.submissionform.SubmissionFormNavigationSource
import com.pelnono.presentation.thread.ThreadType
import confirmation.ConfirmationListener
import app.formstep.SubmissionStep
import injection.AndroidInjectorProvider
import app.ui.compose.applyWindowInsetsPadding
import java.util.EnumSet
import javax.inject.Inject
import app.result.EdgeSide
import app.ids.LongEquality
import app.drareren.SubmissionFormFragment
import app.drareren.PostDiscussionFragment
import app.postthread.DrareRenPagerViewModel
import app.submission.ThreadRatingViewModel
import core.generateFormId
import viewmodel.InsetsHelper

class PostThreadActivity : ToolbarActivity(), AndroidInjectorProvider, ConfirmationListener {

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>
    @Inject
    lateinit var factory: InsetsHelper

    /**
     * Both view models are created lazily from the injected factory, so they must not be touched
     * before AndroidInjection.inject runs in onCreate.
     */
    private val formViewModel by viewModels<DrareRenPagerViewModel> { factory }
    private val stepViewModel by viewModels<ThreadRatingViewModel> { factory }

    private lateinit var threadType: ThreadType
    /**
     * Non-null means an existing thread is being edited; null means a new one is being posted.
     */
    private var threadId: LongEquality? = null
    /**
     * Generated on first creation and then restored from saved state, so one form keeps the same
     * id across recreation.
     */
    private lateinit var formId: String
    private lateinit var navigationSource: SubmissionFormNavigationSource

    override fun androidInjector(): DispatchingAndroidInjector<Any> = androidInjector

    /**
     * Padding is applied to the bottom, left and right edges only; the top edge is left as the
     * superclass sets it.
     */
    override fun applyInsets() {
        super.applyInsets()
        val container = findViewById<View>(R.id.post_thread_container)
        container.setBackgroundColor(getColor(R.color.post_thread_background))
        container.applyWindowInsetsPadding(
            EnumSet.of(EdgeSide.BOTTOM, EdgeSide.LEFT, EdgeSide.RIGHT)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must come before super.onCreate, because the lazy view models read the factory
        // and fragments are restored during super.onCreate.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        // The thread type is re-read from the intent on every creation and is never saved; a
        // missing extra throws IllegalStateException.
        threadType = checkNotNull(intent.extras?.getParcelableCompat("com.tippingcanoe.pepperpl.extra:thread_type", ThreadType::class.java)) { "no thread type found in intent" }
        val sharedLink = intent.extras?.getString("com.tippingcanoe.pepperpl.extra:shared_link")
        // A missing thread_id extra yields null, so the activity treats the form as a new post.
        threadId = intent.extras?.getLongOrNull("com.tippingcanoe.pepperpl.extra:thread_id")?.let { LongEquality(it) }

        // Only on first creation, because after recreation the fragment manager restores the
        // fragment itself and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            formId = generateFormId()

            navigationSource = checkNotNull(intent.extras?.getParcelableCompat("com.tippingcanoe.pepperpl.extra:navigation_source", SubmissionFormNavigationSource::class.java)) {
                "no navigation source found in intent"
            }

            supportFragmentManager.beginTransaction()
                .add(R.id.post_thread_container, if (threadType.isDealOrVoucher()) {
                    SubmissionFormFragment().apply {
                        arguments = bundleOf(
                            "arg:thread_type" to this@PostThreadActivity.threadType,
                            "arg:form_id" to this@PostThreadActivity.formId,
                            "arg_navigation_source" to this@PostThreadActivity.navigationSource,
                            "arg:shared_link" to sharedLink,
                        ).apply {
                            // The id is put only when editing, so the fragment sees no key at all
                            // for a new thread.
                            this@PostThreadActivity.threadId?.let {
                                putLong("arg:thread_id", it.value)
                            }
                        }
                    }
                } else {
                    PostDiscussionFragment().apply {
                        arguments = bundleOf(
                            "arg:thread_type" to this@PostThreadActivity.threadType,
                            "arg:form_id" to this@PostThreadActivity.formId,
                            "arg_navigation_source" to this@PostThreadActivity.navigationSource
                        ).apply {
                            this@PostThreadActivity.threadId?.let {
                                putLong("arg:thread_id", it.value)
                            }
                        }
                    }
                })
                .commit()

            // Runs once per form, because the view model outlives recreation and keeps its state.
            stepViewModel.initialize()
        } else {
            // Fallbacks: a missing form id yields a fresh one, and a missing navigation source
            // becomes NONE.
            formId = savedInstanceState.getString("state:form_id", generateFormId())
            navigationSource = savedInstanceState.getParcelableCompat("state:navigation_source", SubmissionFormNavigationSource::class.java) ?: SubmissionFormNavigationSource.NONE
        }

        val isEditing = threadId != null

        supportActionBar?.let {
            // Both inner whens cover every ThreadType, so each new type needs a title in both
            // branches. For example, a DEAL with a thread id gets edit_deal.
            it.title = when (isEditing) {
                true -> when (threadType) {
                    ThreadType.VOUCHER -> getString(R.string.edit_coupon)
                    ThreadType.DEAL -> getString(R.string.edit_deal)
                    ThreadType.DISCUSSION -> getString(R.string.edit_discussion)
                    ThreadType.FEEDBACK -> getString(R.string.edit_feedback)
                }
                false -> when (threadType) {
                    ThreadType.VOUCHER -> getString(R.string.post_coupon)
                    ThreadType.DEAL -> getString(R.string.post_deal)
                    ThreadType.DISCUSSION -> getString(R.string.post_discussion)
                    ThreadType.FEEDBACK -> getString(R.string.post_feedback)
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Resets the form to its first step; the extras of the new intent are not read.
        formViewModel.setStep(SubmissionStep.ESSENTIALS_STEP)
    }

    override fun onConfirmed(requestCode: Int) {
        // Only request code 2 closes the activity; other confirmations are ignored.
        if (requestCode == 2) {
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // For deals and vouchers, Up asks the view model to close instead of finishing directly.
        // Repeated taps while a close is already pending do nothing more, but the event is still
        // consumed.
        if (item.itemId == android.R.id.home && threadType.isDealOrVoucher()) {
            val discardCommandStream = formViewModel.uiState.value
            if (!discardCommandStream.isCloseRequested) {
                formViewModel.requestClose(true)
            }
            return true
        }

        // Returning false lets the discussion fragment handle the item, including Up.
        if (setOf(ThreadType.DISCUSSION, ThreadType.FEEDBACK).contains(threadType)) {
            // let the fragment handle it
            return false
        } else {
            return super.onOptionsItemSelected(item)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Only the form id and navigation source are saved; the thread type and thread id come
        // back from the intent.
        outState.putString("state:form_id", formId)
        outState.putParcelable("state:navigation_source", navigationSource)
    }

    companion object {
        /**
         * onCreate spells out the full keys, so they must stay equal to this prefix plus each
         * suffix.
         */
        private const val EXTRA = "com.tippingcanoe.pepperpl.extra:"

        /** The form for a new thread of [type] (or, with [threadId], the edit of that thread), with [sharedLink] filled in. */
        @JvmStatic
        @JvmOverloads
        fun createIntent(
            context: Context,
            type: ThreadType,
            source: SubmissionFormNavigationSource,
            sharedLink: String? = null,
            threadId: Long? = null,
        ): Intent = Intent(context, PostThreadActivity::class.java)
            .putExtra(EXTRA + "thread_type", type as android.os.Parcelable)
            .putExtra(EXTRA + "navigation_source", source as android.os.Parcelable)
            .putExtra(EXTRA + "shared_link", sharedLink)
            .apply { threadId?.let { putExtra(EXTRA + "thread_id", it) } }

        /**
         * Starts the form for a new thread with no shared link.
         */
        @JvmStatic
        fun start(context: Context, type: ThreadType, source: SubmissionFormNavigationSource) {
            context.startActivity(createIntent(context, type, source))
        }
    }
}
