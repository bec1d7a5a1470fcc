/*
 * Abstract base for a thread screen with a comment box under it; subclasses supply the header
 * view, the screen name, the state rendering and the fragment injector. onCreate reads the thread
 * ids either from the launch extras or from saved state, schedules a background visit report,
 * wires the input views and starts observing two view models. Tapping send starts the thread
 * loader through ThreadClickListener and sets isPostingMessage; deliverLoadResult or resetLoader
 * clears it again, and updateInputState turns that flag and the typed text into the enabled state
 * of the three input views. formId, threadId, threadTypeId and the tracking values are written by
 * onSaveInstanceState and read back by onCreate under the same keys.
 */
package app.thread3

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.ImageButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.distinctUntilChanged
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import navigation.BackPressedCallback
import app.comment.CommentPayload
import app.comment.CommentPostListener
import confirmation.ConfirmationListener
import app.dispatch2.ResultCallback
import app.host.ThreadHost
import injection.AndroidInjectorProvider
import app.loader.ThreadLoader
import app.loader.base.AsyncActivityLoader
import logging.LogCategory
import logging.Logger2
import app.main.ScopedViewModel
import app.main.ThreadDataUpdate
import app.main.ThreadDataViewModel
import app.navigation.DestinationNavigator
import app.result.EdgeSide
import app.threaddetail.callbacks.ClickAction
import app.threaddetail.callbacks.MultiTextWatcher
import threaddetail.ThreadDetailFragment
import app.richcontent.ToolbarActivity
import core.generateFormId
import com.pelnono.presentation.thread.ThreadType
import dagger.android.AndroidInjection
import app.ui.compose.applyWindowInsetsPadding
import app.ui.thread.hideKeyboard
import app.ui.compose3.ResultContract
import app.bridge.ConfigLoader.tintDrawable as applyTint
import app.bridge.ConfigLoader.loadDrawable
import app.bridge.ConfigLoader.resolveColor
import snackbar2.SnackbarView
import app.bundle.getLongOrNull
import compat.getParcelableCompat
import app.ui.thread.hideKeyboard as hideKeyboardView
import com.pelnono.analytics.model.OcularContext
import com.pelnono.apps.android.R
import com.pelnono.apps.android.app.activity.DealThreadActivity
import com.pelnono.apps.android.app.activity.DiscussionThreadActivity
import com.pelnono.apps.android.app.activity.FeedbackThreadActivity
import com.pelnono.backroundjobs.worker.PostVisitThreadWorker
import com.pelnono.presentation.comment.CommentSortBy
import com.pelnono.presentation.csat.ShowCsatParams
import consent.state.ComposerController
import app.loader.base.LoaderHost
import app.loader.base.LoaderHostCallbacks
import forum.comment.EditCommentUseCase
import forum.comment.PostCommentReplyUseCase
import forum.comment.PostCommentUseCase
import java.util.EnumSet
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import app.work.WorkScheduler
import viewmodel.InsetsHelper

abstract class BaseThreadActivity :
    ToolbarActivity(),
    LoaderHost,
    ThreadHost,
    AndroidInjectorProvider,
    ConfirmationListener,
    CommentPostListener {

    /**
     * The three comment use cases are only handed on to ThreadLoader in createLoader; the activity
     * itself never calls them.
     */
    @Inject lateinit var loaderFactory: PostCommentUseCase
    @Inject lateinit var threadViewModel: PostCommentReplyUseCase
    @Inject lateinit var repository: EditCommentUseCase
    /**
     * Used in onCreate as the ViewModelProvider factory for both ScopedViewModel and
     * ThreadDataViewModel.
     */
    @Inject open lateinit var viewModelFactory: InsetsHelper
    @Inject lateinit var workScheduler: WorkScheduler

    /**
     * Registered as a field initializer so it exists before the activity reaches STARTED, which
     * the Activity Result API requires; postComment launches it with a CommentPayload.
     */
    val activityResultLauncher = registerForActivityResult(ResultContract(11), ResultCallback(this, 21))

    /** Takes the results of the loader that posts the typed comment. */
    val loaderCallbacks = LoaderHostCallbacks(this)

    /**
     * The views and view models below are assigned in onCreate, and presenter only through
     * threadDetailFragment; reading one before that throws UninitializedPropertyAccessException.
     */
    lateinit var attachButton: ImageButton
    lateinit var commentInput: EditText
    lateinit var submitButton: ImageButton
    lateinit var contentView3: View

    lateinit var viewModel: ScopedViewModel
    lateinit var editorController: ComposerController
    lateinit var commentsViewModel: ThreadDataViewModel
    lateinit var presenter: ThreadDetailFragment

    /** The thread detail shown: [presenter], under the feedback screen's name for it. */
    var threadDetailFragment: ThreadDetailFragment?
        get() = presenter
        set(value) {
            // Assigning null throws a NullPointerException, since presenter cannot hold null.
            presenter = value!!
        }

    /**
     * -1 means no thread: onCreate schedules the visit report only when threadId > -1, and
     * onNewIntent loads a new thread only when both ids are above -1.
     */
    var threadId: Long = -1
    var threadTypeId: Long = -1
    var welrezoRecommendationId: String? = null
    var trackingInformation: String? = null
    /**
     * Sent with each post as arg:form_id; regenerated after results 1, 2, 4 and 20480–20484, on
     * each new thread, and when restored state has none.
     */
    var formId: String? = null
    var sortBy: CommentSortBy = CommentSortBy.OLDEST_FIRST
    /**
     * True from the moment a post's loader starts until deliverLoadResult or resetLoader runs;
     * while true, updateInputState disables all three input views. Saved and restored across
     * recreation.
     */
    var isPostingMessage = false

    abstract fun getScreenName(): String
    abstract fun getHeaderView(): View
    abstract fun applyState(update: ThreadDataUpdate)
    abstract fun setLoading(loading: Boolean)

    /** The injector of the fragments the screen hosts. */
    abstract fun getAdapterDelegate(): AdapterDelegate

    /**
     * Fragments injected through this activity get whatever injector the subclass returns.
     */
    override fun androidInjector(): dagger.android.AndroidInjector<Any> = getAdapterDelegate()

    override val ocularContext: OcularContext
        get() = getAnalyticsData().toOcularContext()

    override fun getContext(): Context = this

    override fun postComment(payload: CommentPayload) {
        hideKeyboardView(this)
        activityResultLauncher.launch(payload)
    }

    /**
     * Edge-to-edge only on Android 11 (API 30) and above.
     */
    override fun usesEdgeToEdge(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

    /**
     * The same single id is returned whatever loaderId is asked about.
     */
    override fun getLoaderIds(loaderId: Int): IntArray = intArrayOf(R.id.loader_id_thread)

    /**
     * id is the result code from the thread loader. Codes 1, 2 and 4 and the range 20480–20484
     * clear the input and issue a fresh formId; any other code hands navigation to
     * DestinationNavigator. For every known loader the posting flag is cleared afterwards, so the
     * input comes back enabled; an unknown loaderId throws before that.
     */
    override fun deliverLoadResult(loaderId: Int, loader: AsyncActivityLoader, id: Int, data: Bundle) {
        if (loaderId == R.id.loader_id_thread) {
            // The cast only checks the loader's type; a loader of another class throws
            // ClassCastException.
            loader as ThreadLoader
            when (id) {
                1, 2, 4 -> {
                    commentInput.setText(null)
                    formId = generateFormId()
                    // A comment id of -1 (also the default when the key is absent) skips the
                    // reload; for example 42 is passed to presenter.loadThreadDetail.
                    val commentId = data.getLong("arg:comment_id", -1)
                    if (commentId > -1) presenter.loadThreadDetail(commentId)
                    // The moderated-content snackbar shows over the window's content root, not
                    // over R.id.container as in onCreate.
                    if (data.getBoolean("arg:display_moderation")) {
                        SnackbarView(layoutInflater,
                            AnimationUtils.loadAnimation(this, R.anim.snackbar_in),
                            AnimationUtils.loadAnimation(this, R.anim.snackbar_out), 0)
                            .showWithResources(findViewById<ViewGroup>(android.R.id.content),
                                R.drawable.thunderdome_new_glow, R.string.snackbar_message_content_moderated,
                                R.string.snackbar_detail_content_moderated, ContextCompat.getColor(this, R.color.thunderdome_accent))
                    }
                }
                20480, 20481, 20482, 20483, 20484 -> {
                    commentInput.setText(null)
                    formId = generateFormId()
                }
                else -> {
                    // The analytics data is tagged with comment_submission and action before it
                    // goes to the navigator as an ocular context.
                    val ctx = getAnalyticsData()
                    ctx.put("comment_submission", "action")
                    DestinationNavigator.navigate(this, id, data, ctx.toOcularContext())
                }
            }
        } else throw IllegalArgumentException("Unknown loader id = $loaderId")
        // Runs after whichever branch above was taken.
        isPostingMessage = false
        updateInputState()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate, so the @Inject fields are already set when the
        // superclass, or any fragment it restores, first runs.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        // Bottom inset padding goes on the container and side insets on the comment input row.
        findViewById<View>(R.id.container).applyWindowInsetsPadding(
            EnumSet.of(EdgeSide.BOTTOM))
        findViewById<View>(R.id.comment_input_container).applyWindowInsetsPadding(
            EnumSet.of(EdgeSide.LEFT, EdgeSide.RIGHT))

        // A fresh start reads launch extras; a recreation reads the fields back from the keys
        // onSaveInstanceState wrote. Without extras the activity finishes, yet the rest of
        // onCreate still runs.
        if (savedInstanceState == null) {
            val extras = intent.extras
            if (extras != null) {
                threadId = extras.getLong("com.tippingcanoe.pepperpl.extra:thread_id", -1)
                trackingInformation = extras.getString("com.tippingcanoe.pepperpl.extra:extra_tracking_information")
                welrezoRecommendationId = extras.getString("com.tippingcanoe.pepperpl.extra:welrezo_recommendation_id")
                threadTypeId = extras.getLong("com.tippingcanoe.pepperpl.extra:thread_type_id", -1)
                formId = generateFormId()

                if (extras.getBoolean("com.tippingcanoe.pepperpl.extra:moderation")) {
                    SnackbarView(LayoutInflater.from(this),
                        AnimationUtils.loadAnimation(this, R.anim.snackbar_in),
                        AnimationUtils.loadAnimation(this, R.anim.snackbar_out), 0)
                        .showWithResources(findViewById<ViewGroup>(R.id.container),
                            R.drawable.thunderdome_new_glow, R.string.snackbar_message_content_awaiting_moderation,
                            R.string.snackbar_detail_content_awaiting_moderation, ContextCompat.getColor(this, R.color.thunderdome_dark_green))
                }

                // The visit is reported only for a real thread id and when the intent carries an
                // ocular context; without that context it logs and schedules nothing.
                if (threadId > -1) {
                    val ocularContext = extras.getParcelableCompat("com.tippingcanoe.pepperpl.extra:ocular_context", OcularContext::class.java)
                    if (ocularContext != null) {
                        val scheduler = workScheduler
                        val visitContext = ocularContext
                        // The time is taken at open, so the report carries the visit time rather
                        // than the time the worker finally runs.
                        val eventDate = System.currentTimeMillis()
                        // Report the visit in the background once a network connection is available.
                        val constraints = Constraints.Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED)
                            .build()
                        val inputData = Data.Builder()
                            .putString("ocular_context", visitContext.value)
                            .putLong("event_date", eventDate)
                            .putLong("thread_id", threadId)
                            .putLong("thread_type_id", threadTypeId)
                            .putString("welrezo_recommendation_id", welrezoRecommendationId)
                            .build()
                        // With LINEAR backoff a retried run waits 2 minutes times the attempt
                        // count: 2, then 4, then 6 minutes.
                        val request = OneTimeWorkRequest.Builder(PostVisitThreadWorker::class.java)
                            .setConstraints(constraints)
                            .setInputData(inputData)
                            .setBackoffCriteria(BackoffPolicy.LINEAR, 2L, TimeUnit.MINUTES)
                            .build()
                        // Plain enqueue, not unique work, so each fresh open of a thread queues
                        // its own report.
                        scheduler.workManager.enqueue(request)
                    } else Logger2.log(8, LogCategory.LEGACY_JAVA, "ThreadActivity", "onCreate() ocularContext is NULL.")
                }
            } else finish()
        } else {
            formId = savedInstanceState.getString("state:form_id")
            // An empty or missing saved form id is replaced by a newly generated one.
            if (TextUtils.isEmpty(formId)) formId = generateFormId()
            threadId = savedInstanceState.getLong("state:thread_id", -1)
            threadTypeId = savedInstanceState.getLong("state:thread_type_id", -1)
            trackingInformation = savedInstanceState.getString("state:extra_tracking_information")
            welrezoRecommendationId = savedInstanceState.getString("state:welrezo_recommendation_id")
            // Falls back to the current field value, false, when the key is absent.
            isPostingMessage = savedInstanceState.getBoolean("state:is_posting_message", isPostingMessage)
        }

        // Scoped to this activity's viewModelStore, so both view models outlive configuration
        // changes.
        val vmFactory = ViewModelProvider(viewModelStore, viewModelFactory, defaultViewModelCreationExtras)
        viewModel = vmFactory[ScopedViewModel::class.java]
        commentsViewModel = vmFactory[ThreadDataViewModel::class.java]

        editorController = ComposerController(this, R.id.comment_input, R.id.comment_suggest, null)
        contentView3 = findViewById(R.id.comment_input_container)
        attachButton = findViewById(R.id.comment_detail_attach)
        commentInput = findViewById(R.id.comment_input)
        submitButton = findViewById(R.id.comment_input_send)

        val submitDrawable = loadDrawable(R.drawable.action_bar_send, this)
        if (submitDrawable != null) {
            submitDrawable.setTintList(ContextCompat.getColorStateList(this, R.color.input_send_icon_tint))
        }
        val attachDrawable = loadDrawable(R.drawable.ic_add_grey_24dp, this)
        if (attachDrawable != null) {
            // The attach icon takes colorPrimary as resolved in DealsTheme, whatever theme the
            // activity itself uses.
            applyTint(attachDrawable, resolveColor(R.attr.colorPrimary, ContextThemeWrapper(this, R.style.DealsTheme)), true)
        }

        // A drawable that failed to load is still set, as null, leaving its button without an
        // image.
        submitButton.setImageDrawable(submitDrawable)
        attachButton.setImageDrawable(attachDrawable)
        // Action 0 sends the text through postComment; action 1 posts it through the loader (see
        // ThreadClickListener).
        attachButton.setOnClickListener(ThreadClickListener(this, 0))
        commentInput.addTextChangedListener(MultiTextWatcher(this, 8))
        // Send starts disabled; in this class only updateInputState turns it on, and only for
        // non-blank text.
        submitButton.isEnabled = false
        submitButton.setOnClickListener(ThreadClickListener(this, 1))
        editorController.attach(contentView3.rootView, savedInstanceState)
        editorController.restoreState(savedInstanceState)

        viewModel.liveStateView.observe(this, StateObserver(this, 0))
        // distinctUntilChanged drops emissions equal to the last one, so unchanged thread data
        // does not reach the observer again.
        commentsViewModel.threadData.distinctUntilChanged().observe(this, StateObserver(this, 1))

        onBackPressedDispatcher.addCallback(this, BackPressedCallback(this, 9))
    }

    override fun onDestroy() {
        // Messages with this code still queued on the editor's handler are dropped before
        // teardown.
        editorController.handler?.removeMessages(2131296995)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Logger2.logWithLevel(LogCategory.LEGACY_JAVA, "ThreadActivity", "onNewIntent() intent = $intent", null)
        val extras = intent.extras
        // Both id keys must be present; otherwise the intent is ignored without a log.
        if (extras != null && extras.containsKey("com.tippingcanoe.pepperpl.extra:thread_id")
            && extras.containsKey("com.tippingcanoe.pepperpl.extra:thread_type_id")) {
            // These two are taken before the id check, so an intent with invalid ids still
            // replaces them.
            trackingInformation = extras.getString("com.tippingcanoe.pepperpl.extra:extra_tracking_information")
            welrezoRecommendationId = extras.getString("com.tippingcanoe.pepperpl.extra:welrezo_recommendation_id")
            val newThreadId = extras.getLong("com.tippingcanoe.pepperpl.extra:thread_id", -1)
            val newThreadTypeId = extras.getLong("com.tippingcanoe.pepperpl.extra:thread_type_id", -1)
            val showCsatParams = extras.getParcelableCompat("com.tippingcanoe.pepperpl.extra:show_csat_params", ShowCsatParams::class.java)
            val launchTop = extras.getBoolean("com.tippingcanoe.pepperpl.extra:reorder_main_comment_detail_activity_to_front", false)
            val scrollTo = extras.getBoolean("com.tippingcanoe.pepperpl.extra:ask_for_history_item", false)

            // Example: thread_id 10 with thread_type_id -1 only logs; formId, threadId and
            // threadTypeId stay as they were.
            if (newThreadId > -1 && newThreadTypeId > -1) {
                formId = generateFormId()
                threadId = newThreadId
                threadTypeId = newThreadTypeId
                // comment_id is read as nullable, so an absent key passes null rather than a
                // default.
                presenter.viewModel.loadThread(newThreadId, ThreadType.fromId(newThreadTypeId),
                    launchTop, extras.getLongOrNull("com.tippingcanoe.pepperpl.extra:comment_id"),
                    extras.getBoolean("com.tippingcanoe.pepperpl.extra:go_to_bottom", false),
                    trackingInformation, welrezoRecommendationId, showCsatParams, scrollTo)
            } else Logger2.log(8, LogCategory.LEGACY_JAVA, "ThreadActivity", "onNewIntent() threadId or threadTypeId are not set.")
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Set after onCreate has finished, including the subclass's part, so getHeaderView can
        // return its view.
        getHeaderView().setOnClickListener(ClickAction(this, 19))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These keys mirror the ones onCreate reads back; state:old_search is not read here, but
        // the whole bundle reaches editorController.restoreState in onCreate.
        outState.putStringArrayList("state:old_search", editorController.oldSearch)
        outState.putString("state:form_id", formId)
        outState.putLong("state:thread_id", threadId)
        outState.putString("state:extra_tracking_information", trackingInformation)
        outState.putString("state:welrezo_recommendation_id", welrezoRecommendationId)
        outState.putLong("state:thread_type_id", threadTypeId)
        outState.putBoolean("state:is_posting_message", isPostingMessage)
    }

    /**
     * A reset, like a delivered result, ends the posting state and re-enables the input.
     */
    override fun resetLoader(loaderId: Int, loader: AsyncActivityLoader) {
        if (loaderId == R.id.loader_id_thread) {
            loader as ThreadLoader
            isPostingMessage = false
            updateInputState()
        } else throw IllegalArgumentException("Unknown loader id = $loaderId")
    }

    override fun createLoader(loaderId: Int, arguments: Bundle?): AsyncActivityLoader {
        if (loaderId == R.id.loader_id_thread) {
            // arguments is the bundle ThreadClickListener builds; the loader gets the base context
            // rather than the activity.
            return ThreadLoader(baseContext, loaderFactory, threadViewModel, repository, arguments)
        } else throw IllegalArgumentException("Unknown loader id = $loaderId")
    }

    override fun onConfirmed(type: Int) {
        // Only confirmation type 2 is handled: it hides the keyboard and closes the screen; any
        // other type throws.
        if (type == 2) {
            commentInput.hideKeyboard()
            finish()
        } else throw IllegalArgumentException("Invalid ConfirmationDialogFragment type:$type")
    }

    fun updateInputState() {
        attachButton.isEnabled = !isPostingMessage
        commentInput.isEnabled = !isPostingMessage
        // Example: not posting and text of three spaces trims to empty, so send is disabled while
        // attach and input stay enabled.
        submitButton.isEnabled = !isPostingMessage && !TextUtils.isEmpty(commentInput.text.toString().trim())
    }

    companion object {
        // Type ids 1 and 2 open the deal screen, 3 the discussion screen, 4 the feedback screen.
        @JvmStatic
        fun createIntent(
            context: Context, ocularContext: OcularContext, isActivityPerActionEnabled: Boolean,
            threadId: Long, threadTypeId: Long, commentId: Long, scrollToCommentHistoryItem: Boolean,
            trackingInformation: String?, welrezoRecommendationId: String?, goToBottom: Boolean,
            showCsatParams: ShowCsatParams?, isViewedHistoryItem: Boolean): Intent {
            // Example: threadTypeId 7 falls to the last branch and opens the deal screen. The
            // discussion and feedback intents do not receive trackingInformation,
            // welrezoRecommendationId, showCsatParams or isViewedHistoryItem.
            return when {
                threadTypeId == 1L || threadTypeId == 2L ->
                    DealThreadActivity.createIntent(context, ocularContext, isActivityPerActionEnabled,
                        threadId, threadTypeId, commentId, scrollToCommentHistoryItem, false,
                        trackingInformation, welrezoRecommendationId, goToBottom, showCsatParams, isViewedHistoryItem)
                threadTypeId == 3L ->
                    DiscussionThreadActivity.createIntent(context, ocularContext, isActivityPerActionEnabled,
                        threadId, commentId, scrollToCommentHistoryItem, false, goToBottom)
                threadTypeId == 4L ->
                    FeedbackThreadActivity.createIntent(context, ocularContext, isActivityPerActionEnabled,
                        threadId, commentId, scrollToCommentHistoryItem, false, goToBottom)
                else -> DealThreadActivity.createIntent(context, ocularContext, isActivityPerActionEnabled,
                    threadId, threadTypeId, commentId, scrollToCommentHistoryItem, false,
                    trackingInformation, welrezoRecommendationId, goToBottom, showCsatParams, isViewedHistoryItem)
            }
        }

        @JvmStatic
        fun startThread(activity: FragmentActivity, ocularContext: OcularContext, threadId: Long,
                        threadTypeId: Long, trackingInformation: String?, welrezoRecommendationId: String?) {
            // Opens at no particular comment (-1) with every optional flag off and the per-action
            // flag on.
            val intent = createIntent(activity, ocularContext, true, threadId, threadTypeId, -1,
                false, trackingInformation, welrezoRecommendationId, false, null, false)
            activity.startActivity(intent)
        }
    }
}
