/*
 * Shows one comment's detail screen and a bottom composer for writing comments, replies or edits.
 * onCreate takes the thread and comment ids and flags from the launching intent on a fresh start,
 * where it creates and adds the fragment. On recreation it takes them from the saved-state bundle,
 * which onSaveInstanceState fills, and finds the existing fragment by its tag. Publishing runs
 * through one loader built with the post, reply and edit use cases. While that loader runs,
 * `submitting` locks the composer; resetLoader and deliverLoadResult clear it and refresh the
 * controls through updateSubmitButtonState. onNewIntent either refreshes the current fragment's
 * view model or starts a new instance through start.
 */
package com.pelnono.apps.android.app.activity

import androidx.activity.addCallback as addOnBackPressedCallback
import app.injection.MultiDelegate as AnalyticsParameters
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.ContextThemeWrapper
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.ImageButton
import androidx.activity.viewModels
import androidx.lifecycle.distinctUntilChanged
import base.ActivityCallback
import com.pelnono.apps.android.app.activity.CommentInputClickListener as ClickListener
import app.thread3.FragmentHostActivity
import androidx.core.content.ContextCompat as ContextColors
import app.threaddetail.callbacks.MultiTextWatcher as CommentTextWatcher
import com.pelnono.apps.android.app.fragment.MainCommentDetailFragment
import com.pelnono.presentation.thread.ThreadType
import com.pelnono.presentation.threaddetail.ReplyTo
import forum.comment.EditCommentUseCase
import forum.comment.PostCommentReplyUseCase
import forum.comment.PostCommentUseCase
import confirmation.ConfirmationListener
import app.ui.compose3.ResultContract
import dagger.android.AndroidInjection as Injection
import ui.MascotcardLauncher.launchWhenResumed as bindMascotcard
import core.generateFormId
import delegate.PropertyDelegate
import app.dispatch2.ResultCallback
import app.bundle.getLongOrNull
import compat.getParcelableCompat
import app.ui.thread.hideSoftKeyboard
import injection.AndroidInjectorProvider
import app.result.EdgeSide
import intents.getBooleanExtraOrNull
import intents.getLongExtraOrNull
import java.util.EnumSet
import javax.inject.Inject
import launch.LaunchRequest
import launch.LaunchableHost
import app.links.UriUtils.openUri
import app.loader.base.AsyncActivityLoader
import consent.state.ComposerController
import app.navigation.DestinationNavigator.navigate as navigateFromResult
import app.adapter2.ObserverAdapter
import intents.getParcelableExtraCompat
import app.loader.ThreadLoader as PostCommentActivityLoader
import app.thread3.AdapterDelegate as InjectorDispatcher
import app.bridge.ConfigLoader.tintDrawable as applyTint
import app.bridge.ConfigLoader.loadDrawable as getDrawableCompat
import app.bridge.ConfigLoader.resolveColor as resolveColorAttribute
import app.bridge.ConfigLoader.setHintDrawable as setEditTextDrawable
import app.mascot.MascotcardViewModel
import snackbar2.SnackbarView
import app.main.ScopedViewModel
import app.main.ThreadDataViewModel
import format.StringFormat.create as trackingParametersOf
import viewmodel.ViewModelFactory
import app.ui.compose.applyWindowInsetsPadding
import app.ui.thread.hideKeyboard
import app.ui.thread.showKeyboard2

class MainCommentDetailActivity :
    FragmentHostActivity(),
    AndroidInjectorProvider,
    ConfirmationListener,
    LaunchableHost {
    /**
     * Built in onCreate around the comment edit text. Its oldSearch list is written to the saved
     * state, and its handler's pending messages are removed in onDestroy.
     */
    lateinit var userMentionTextEditorDelegate: ComposerController
    lateinit var postCommentContainerView: View
    lateinit var postCommentExpandImageButton: ImageButton
    lateinit var commentEditText: EditText
    lateinit var submitCommentImageButton: ImageButton

    /**
     * True while a publish loader is running, and read by updateSubmitButtonState to lock the
     * composer. Both resetLoader and deliverLoadResult set it back to false, so a reset loader
     * cannot leave the submit button stuck disabled.
     */
    var submitting = false
    /**
     * Generated on a fresh start and again after the handled publish results, so each submission
     * carries its own id. It is saved and restored across recreation.
     */
    lateinit var formId: String
    lateinit var threadType: ThreadType
    /**
     * Comes from the intent on a fresh start and is replaced by applyReplyTo with a non-pending
     * copy. It is not restored after recreation. enableCommentInput sets the default hint only
     * while this is null.
     */
    var replyTo: ReplyTo? = null
    /**
     * Assigned in both branches of onCreate, so it is only safe to read after onCreate has run.
     */
    lateinit var fragment: MainCommentDetailFragment
    /**
     * Null means not known yet. The menu item shows only when this is exactly true.
     * onSaveInstanceState writes null as false, so after recreation the value is never null.
     */
    var openUriMenuItemVisible: Boolean? = null
    var isLocal: Boolean? = null
    /**
     * Target of the open_webpage menu item. When it is null, the item does nothing but still
     * reports the click as handled.
     */
    var uri: Uri? = null
    var welrezoRecommendationId: String? = null

    @Inject
    lateinit var androidInjector: InjectorDispatcher

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var postCommentReplyUseCase: PostCommentReplyUseCase

    @Inject
    lateinit var postCommentUseCase: PostCommentUseCase

    @Inject
    lateinit var editCommentUseCase: EditCommentUseCase

    /**
     * All three view models use the injected factory and are created lazily on first access, which
     * happens after injection in onCreate.
     */
    private val commentDetailViewModel by viewModels<ThreadDataViewModel> { viewModelFactory }
    private val eventViewModel by viewModels<ScopedViewModel> { viewModelFactory }
    private val sessionViewModel by viewModels<MascotcardViewModel> { viewModelFactory }

    /**
     * Both ids are written in onCreate before anything in this class reads them. onNewIntent
     * compares the stored commentId with the incoming one to choose between refreshing and
     * restarting.
     */
    var commentId: Long by PropertyDelegate(17, false)
    var threadId: Long by PropertyDelegate(17, false)

    /**
     * Registered while the activity is being constructed, because AndroidX requires result
     * launchers to be registered before the activity is started. launch() is the only user.
     */
    private val resultLauncher =
        registerForActivityResult(ResultContract(11), ResultCallback(this, 20))

    override fun getLayoutResId() = R.layout.activity_comment

    /**
     * Returns the publish loader id whatever tab_type is.
     */
    override fun getLoaderIds(tab_type: Int): IntArray? = intArrayOf(R.id.loader_publish_comment)

    /**
     * Only the publish loader id is known; the request bundle is passed through unchanged, and any
     * other id throws.
     */
    override fun createLoader(
        id: Int,
        bundle: Bundle?,
    ): AsyncActivityLoader =
        when (id) {
            R.id.loader_publish_comment ->
                PostCommentActivityLoader(
                    baseContext,
                    postCommentUseCase,
                    postCommentReplyUseCase,
                    editCommentUseCase,
                    bundle,
                )
            else -> throw IllegalArgumentException("Unknown loader id = $id")
        }

    override fun resetLoader(
        id: Int,
        loader: AsyncActivityLoader,
    ) {
        // A reset ends a submission early, so the composer is unlocked the same way as after a
        // delivered result.
        when (id) {
            R.id.loader_publish_comment -> {
                loader as PostCommentActivityLoader
                submitting = false
                updateSubmitButtonState()
            }
            else -> throw IllegalArgumentException("Unknown loader id = $id")
        }
    }

    override fun deliverLoadResult(
        id: Int,
        loader: AsyncActivityLoader,
        resultCode: Int,
        data: Bundle,
    ) {
        // Results are split by code: 1, 2 and 4 count as posted, 20480 to 20484 only clear the
        // form, and any other code goes to the navigation helper.
        when (id) {
            R.id.loader_publish_comment -> {
                loader as PostCommentActivityLoader
                when (resultCode) {
                    // For a posted comment the text is cleared and a new formId is made, so the
                    // next submission is a fresh form.
                    1, 2, 4 -> {
                        commentEditText.setText(null)

                        formId = generateFormId()

                        // The fragment's comment id changes only when the result bundle carries
                        // arg:comment_id.
                        data
                            .getLongOrNull(
                                "arg:comment_id",
                            )?.let { fragment.commentId = it }
                        // Bundle.getBoolean returns false when the key is absent, so the snackbar
                        // shows only when the result asks for it.
                        val display_moderation_message =
                            data.getBoolean(
                                "arg:display_moderation",
                            )

                        if (display_moderation_message) {
                            // The snackbar is attached to the window's content root, with slide-up
                            // and slide-down animations for showing and hiding.
                            SnackbarView(
                                layoutInflater,
                                AnimationUtils.loadAnimation(
                                    this,
                                    R.anim.slide_up_buttons,
                                ),
                                AnimationUtils.loadAnimation(
                                    this,
                                    R.anim.slide_down_buttons,
                                ),
                                0,
                            ).showWithResources(
                                findViewById<ViewGroup>(android.R.id.content),
                                R.drawable.snackbar_icon_comment,
                                R.string.snackbar_comment_action_idle,
                                R.string.snackbar_comment_submission,
                                ContextColors.getColor(
                                    this,
                                    R.color.PepperGreenDefaultColor,
                                ),
                            )
                        }
                    }
                    // These codes clear the text and renew formId, with no snackbar and no
                    // navigation.
                    20480, 20481, 20482, 20483, 20484 -> {
                        commentEditText.setText(null)

                        formId = generateFormId()

                        // Fails if the fragment was never set.
                        fragment
                    }
                    else -> {
                        // For any other code, the screen's analytics parameters are tagged with
                        // the comment_submission action, then the code and data are handed to
                        // navigateFromResult.
                        val analyticsParameters = getAnalyticsScreen()
                        analyticsParameters.putJsonValue(
                            "comment_submission",
                            "action",
                        )
                        navigateFromResult(
                            this,
                            resultCode,
                            data,
                            analyticsParameters.toOcularContext(),
                        )
                    }
                }

                // Runs after every branch, so the composer is unlocked whatever code arrived.
                submitting = false
                updateSubmitButtonState()
            }
            else -> throw IllegalArgumentException("Unknown loader id = $id")
        }
    }

    /**
     * Only confirmation id 2 is handled: the keyboard is hidden, then the activity finishes. Any
     * other id throws.
     */
    override fun onConfirmed(id: Int) {
        when (id) {
            2 -> {
                commentEditText.hideKeyboard()
                finish()
            }
            else ->
                throw IllegalArgumentException(
                    "Invalid ConfirmationDialogFragment type: $id",
                )
        }
    }

    override fun onCreate(bundle: Bundle?) {
        // Injection comes before super.onCreate, so injected fields are already set when the
        // superclass restores fragments during super.onCreate.
        Injection.inject(this)
        super.onCreate(bundle)

        userMentionTextEditorDelegate =
            ComposerController(this, R.id.comment_edit_text, 2131297939, null)

        postCommentContainerView = findViewById(R.id.post_comment_container)
        postCommentExpandImageButton = findViewById(R.id.post_comment_expand)
        commentEditText = findViewById(R.id.comment_edit_text)
        submitCommentImageButton = findViewById(R.id.submit_edit_text)

        // Both button icons are loaded and tinted before they are set on the buttons. The submit
        // icon takes a colour state list, so its tint follows the button's enabled state.
        val submit_comment_drawable =
            getDrawableCompat(R.drawable.comment_submit, postCommentContainerView.context)

        submit_comment_drawable?.setTintList(
            getColorStateList(
                R.color.comment_submit,
            ),
        )

        val post_comment_expand_drawable =
            getDrawableCompat(R.drawable.comment_post_expand, postCommentExpandImageButton.context)

        // The expand icon's colour is resolved from a theme attribute through this wrapper theme,
        // not from the activity's own theme.
        val theme_compat = ContextThemeWrapper(this, 2131952379)

        post_comment_expand_drawable?.setTint(
            resolveColorAttribute(R.attr.PepperIconColor, theme_compat),
        )

        submitCommentImageButton.setImageDrawable(submit_comment_drawable)
        postCommentExpandImageButton.setImageDrawable(post_comment_expand_drawable)

        postCommentExpandImageButton.setOnClickListener(ClickListener(this, 1))

        commentEditText.addTextChangedListener(CommentTextWatcher(this, 7))

        // The submit button starts disabled. updateSubmitButtonState enables it only for text that
        // is not blank.
        submitCommentImageButton.isEnabled = false

        submitCommentImageButton.setOnClickListener(ClickListener(this, 2))

        // The composer is set up on the root view before its state is restored. The bundle is null
        // on a fresh start.
        userMentionTextEditorDelegate.setup(postCommentContainerView.rootView, bundle)
        userMentionTextEditorDelegate.restore(bundle)

        // Fresh start: thread id, thread type, comment id, can_reply and show_thread_reply are
        // required, and a missing one throws RuntimeException. The reply id, tracking information,
        // welrezo id and replyTo are optional.
        if (bundle == null) {
            threadId =
                intent?.let { getLongExtraOrNull(EXTRA_THREAD_ID, it) }
                    ?: throw RuntimeException("Extra $EXTRA_THREAD_ID should be set.")
            threadType =
                intent?.getParcelableExtraCompat(EXTRA_THREAD_TYPE, ThreadType::class.java)
                    ?: throw RuntimeException("Extra $EXTRA_THREAD_TYPE should be set.")
            commentId =
                intent?.let { getLongExtraOrNull(EXTRA_COMMENT_ID, it) }
                    ?: throw RuntimeException("Extra $EXTRA_COMMENT_ID should be set.")
            val comment_reply_id =
                intent?.let { getLongExtraOrNull(EXTRA_COMMENT_REPLY_ID, it) }
            val extra_tracking_information = intent?.extras?.getString(EXTRA_TRACKING_INFORMATION)
            welrezoRecommendationId = intent?.extras?.getString(EXTRA_WELREZO_RECOMMENDATION_ID)
            replyTo = intent?.getParcelableExtraCompat(EXTRA_REPLY_TO, ReplyTo::class.java)
            val can_reply =
                intent?.let { getBooleanExtraOrNull(EXTRA_CAN_REPLY, it) }
                    ?: throw RuntimeException("Extra $EXTRA_CAN_REPLY should be set.")
            val show_thread_preview =
                intent?.let { getBooleanExtraOrNull(EXTRA_SHOW_THREAD_REPLY, it) }
                    ?: throw RuntimeException("Extra $EXTRA_SHOW_THREAD_REPLY should be set.")
            formId = generateFormId()

            // Optional arguments are added only when non-null, so the fragment sees them as absent
            // rather than empty.
            val fragment = MainCommentDetailFragment(0)
            val arguments = Bundle()
            arguments.putLong("arg:thread_id", threadId)
            arguments.putParcelable("arg:thread_type", threadType)
            arguments.putLong("arg:comment_id", commentId)
            if (comment_reply_id != null) {
                arguments.putLong("arg:go_to_comment_reply_id", comment_reply_id)
            }
            if (extra_tracking_information != null) {
                arguments.putString("arg:extra_tracking_information", extra_tracking_information)
            }
            val welrezo_recommendation_id = welrezoRecommendationId
            if (welrezo_recommendation_id != null) {
                arguments.putString("arg:welrezo_recommendation_id", welrezo_recommendation_id)
            }
            arguments.putBoolean("arg:can_reply", can_reply)
            arguments.putBoolean("arg:show_thread_preview", show_thread_preview)
            fragment.arguments = arguments

            this.fragment = fragment

            // The fragment is added under a fixed tag so the restore branch can find it after
            // recreation.
            supportFragmentManager
                .beginTransaction()
                .add(R.id.content, this.fragment, MAIN_COMMENT_DETAIL_FRAGMENT_TAG)
                .commit()
        } else {
            // Recreation: every value comes from keys written in onSaveInstanceState, and a
            // missing key throws.
            threadId =
                bundle.getLongOrNull(STATE_THREAD_ID)
                    ?: throw RuntimeException("State $STATE_THREAD_ID should be set.")
            threadType =
                bundle.getParcelableCompat(STATE_THREAD_TYPE, ThreadType::class.java)
                    ?: throw RuntimeException("State $STATE_THREAD_TYPE should be set.")
            commentId =
                bundle.getLongOrNull(STATE_COMMENT_ID)
                    ?: throw RuntimeException("State $STATE_COMMENT_ID should be set.")
            formId =
                bundle.getString(STATE_FORM_ID)
                    ?: throw RuntimeException("State $STATE_FORM_ID should be set.")

            // If no fragment has this tag, casting null to the non-null type throws.
            val fragment =
                supportFragmentManager
                    .findFragmentByTag(
                        MAIN_COMMENT_DETAIL_FRAGMENT_TAG,
                    ) as MainCommentDetailFragment

            this.fragment = fragment

            // getBoolean gives false when the key is missing.
            openUriMenuItemVisible = bundle.getBoolean(STATE_OPEN_URI_MENU_ITEM_VISIBLE)
            isLocal = bundle.getBoolean(STATE_IS_LOCAL)
        }

        // Both observers are registered in either branch and are tied to this activity's
        // lifecycle.
        eventViewModel
            .liveStateView
            .observe(this, ObserverAdapter(ActivityCallback(this, 0), 13))

        // distinctUntilChanged passes a value on only when it differs from the previous one by
        // equals, so repeated equal thread data does not reach the callback.
        commentDetailViewModel
            .threadData
            .distinctUntilChanged()
            .observe(this, ObserverAdapter(ActivityCallback(this, 1), 13))

        bindMascotcard(this, sessionViewModel, true)

        // The back callback is bound to this lifecycle, so it is removed when the activity is
        // destroyed.
        onBackPressedDispatcher.addOnBackPressedCallback(this, onBackPressed = ActivityCallback(this, 2))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The menu is inflated only when the flag is exactly true. The icon is the browser icon
        // when isLocal is true and the share icon otherwise, and it is tinted only if the drawable
        // loaded.
        if (openUriMenuItemVisible == true) {
            menuInflater.inflate(R.menu.comment_participation, menu)

            val item = menu.findItem(R.id.open_webpage)
            val drawable =
                getDrawableCompat(
                    if (isLocal == true) R.drawable.ic_action_browser else R.drawable.ic_action_share,
                    this,
                )
            if (drawable != null) {
                applyTint(2131101760, this, drawable, true)
            }
            item.icon = drawable
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        // The handler is nullable, so removal is skipped when the composer has none.
        userMentionTextEditorDelegate.handler?.removeMessages(2131296995)

        super.onDestroy()
    }

    /**
     * Unlike onCreate, a missing required extra here makes the method return silently and keeps
     * the current screen.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        val threadId = getLongExtraOrNull(EXTRA_THREAD_ID, intent) ?: return

        val threadType =
            intent.getParcelableExtraCompat(EXTRA_THREAD_TYPE, ThreadType::class.java) ?: return

        val commentId = getLongExtraOrNull(EXTRA_COMMENT_ID, intent) ?: return

        val commentReplyId = getLongExtraOrNull(EXTRA_COMMENT_REPLY_ID, intent)

        val replyTo = intent.getParcelableExtraCompat(EXTRA_REPLY_TO, ReplyTo::class.java)

        val extraTrackingInformation = intent.getStringExtra(EXTRA_TRACKING_INFORMATION)
        welrezoRecommendationId = intent.extras?.getString(EXTRA_WELREZO_RECOMMENDATION_ID)
        val canReply = getBooleanExtraOrNull(EXTRA_CAN_REPLY, intent) ?: return

        val showThreadPreview = getBooleanExtraOrNull(EXTRA_SHOW_THREAD_REPLY, intent) ?: return

        // Same comment: the fragment's view model gets the new values in place. Example: showing
        // comment 5, an intent for 5 updates the fragment; an intent for 7 goes on to start.
        if (this.commentId == commentId) {
            fragment
                .viewModel
                .updateState(
                    threadId,
                    threadType,
                    commentId,
                    commentReplyId,
                    canReply,
                    extraTrackingInformation,
                    welrezoRecommendationId,
                    showThreadPreview,
                    false,
                )

            return
        }

        // A new instance is started without the reorder flag. The check below reads the flags of
        // the incoming intent, not of the one created here.
        start(
            this,
            threadId,
            threadType,
            commentId,
            commentReplyId,
            replyTo,
            extraTrackingInformation,
            welrezoRecommendationId,
            canReply,
            showThreadPreview,
            false,
        )

        if (((intent.flags) and Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0) {
            finish()
        }
    }

    /**
     * open_webpage is always reported as handled. Other items go to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            R.id.open_webpage -> {
                uri?.let { openUri(this, it, 2131886731) }

                true
            }

            else -> super.onOptionsItemSelected(item)
        }

    override fun onPostCreate(bundle: Bundle?) {
        super.onPostCreate(bundle)
        // The toolbar listener is attached after onCreate has completed.
        toolbar.setOnClickListener(ClickListener(this, 0))
    }

    /**
     * Every key read in the restore branch of onCreate must be written here or recreation throws.
     * replyTo, uri and welrezoRecommendationId are not saved and start null again.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putStringArrayList(
            "state:old_search",
            userMentionTextEditorDelegate.oldSearch,
        )
        outState.putLong(
            STATE_THREAD_ID,
            threadId,
        )
        outState.putParcelable(
            STATE_THREAD_TYPE,
            threadType,
        )
        outState.putLong(
            STATE_COMMENT_ID,
            commentId,
        )
        outState.putString(
            STATE_FORM_ID,
            formId,
        )

        // Nulls are saved as false, so after recreation these flags read as false, not unknown.
        outState.putBoolean(
            STATE_OPEN_URI_MENU_ITEM_VISIBLE,
            openUriMenuItemVisible ?: false,
        )
        outState.putBoolean(
            STATE_IS_LOCAL,
            isLocal ?: false,
        )
    }

    override fun androidInjector(): InjectorDispatcher = androidInjector

    /**
     * The soft keyboard is hidden before the request is launched through the registered launcher.
     */
    override fun launch(request: LaunchRequest) {
        hideSoftKeyboard()
        resultLauncher.launch(request)
    }

    companion object {
        /**
         * Builds the intent that onCreate and onNewIntent read. Optional strings and replyTo are
         * put even when null, so they read back as null.
         */
        fun start(
            context: Context,
            threadId: Long,
            threadType: ThreadType,
            commentId: Long,
            commentReplyId: Long?,
            replyTo: ReplyTo?,
            extraTrackingInformation: String?,
            welrezoRecommendationId: String?,
            canReply: Boolean,
            showThreadReply: Boolean,
            reorderToFront: Boolean,
        ) {
            val intent = Intent(context, MainCommentDetailActivity::class.java)
            intent.putExtra(EXTRA_THREAD_ID, threadId)
            // The cast picks the Parcelable overload of putExtra.
            intent.putExtra(EXTRA_THREAD_TYPE, threadType as android.os.Parcelable)
            intent.putExtra(EXTRA_COMMENT_ID, commentId)
            // The reply id is added only when present, so getLongExtraOrNull returns null for it
            // otherwise.
            commentReplyId?.let { intent.putExtra(EXTRA_COMMENT_REPLY_ID, it) }
            intent.putExtra(EXTRA_REPLY_TO, replyTo)
            intent.putExtra(EXTRA_TRACKING_INFORMATION, extraTrackingInformation)
            intent.putExtra(EXTRA_WELREZO_RECOMMENDATION_ID, welrezoRecommendationId)
            intent.putExtra(EXTRA_CAN_REPLY, canReply)
            intent.putExtra(EXTRA_SHOW_THREAD_REPLY, showThreadReply)
            // With reorderToFront, an instance already in the task is brought forward and receives
            // the intent in onNewIntent.
            if (reorderToFront) {
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Parameters naming this screen for analytics. deliverLoadResult adds the submission action to
     * them.
     */
    fun getAnalyticsScreen(): AnalyticsParameters = trackingParametersOf("screen_name", "comment_replies")

    /**
     * The border gets the top and side insets and the container gets the side and bottom insets,
     * so the composer sits above the navigation bar. The `!!` throws if the layout has no border
     * view.
     */
    override fun applyInsets() {
        super.applyInsets()

        val post_comment_border = findViewById<View>(R.id.post_comment_border)!!
        post_comment_border.applyWindowInsetsPadding(EnumSet.of(EdgeSide.TOP, EdgeSide.LEFT, EdgeSide.RIGHT))
        post_comment_border.setBackgroundColor(getColor(2131099707))
        findViewById<View>(R.id.post_comment_container).applyWindowInsetsPadding(EnumSet.of(EdgeSide.LEFT, EdgeSide.RIGHT, EdgeSide.BOTTOM))
    }

    /**
     * Recomputes the composer from `submitting` and the text. Example: not submitting with text "
     * hi " enables submit; while submitting, the expand button, the text field and submit are all
     * disabled.
     */
    fun updateSubmitButtonState() {
        postCommentExpandImageButton.isEnabled = !submitting
        commentEditText.isEnabled = !submitting

        // Text made only of spaces and control characters does not count as a comment.
        submitCommentImageButton.isEnabled =
            !submitting && !TextUtils.isEmpty(commentEditText.text.toString().trim { it <= ' ' })
    }

    /**
     * The hint changes only when replying to a comment. A pending reply opens the keyboard and is
     * stored as a copy with pending set to false.
     */
    fun applyReplyTo(
        replyTo: ReplyTo,
        replying_to_comment: Boolean,
    ) {
        if (replying_to_comment) {
            commentEditText.hint = getString(R.string.comment_hint_reply_to_comment, replyTo.userName)
        }

        if (replyTo.pending) {
            commentEditText.showKeyboard2(true)

            this.replyTo =
                ReplyTo(replyTo.commentId, replyTo.userName, replyTo.parentId, false)
        }
    }

    /**
     * Hides both buttons, clears and disables the field, and shows the non-anonymous hint, hint
     * colour and drawable in the red colour.
     */
    fun disableCommentInput() {
        postCommentExpandImageButton.visibility = View.GONE
        submitCommentImageButton.visibility = View.GONE
        commentEditText.setText(null)
        commentEditText.setHint(R.string.comment_hint_anonymous)
        commentEditText.isEnabled = false
        commentEditText.setHintTextColor(ContextColors.getColor(this, R.color.PepperRedDefaultColor))
        setEditTextDrawable(this, commentEditText, R.drawable.ic_pepper_non_anonymous, R.color.PepperRedDefaultColor, true)
    }

    fun enableCommentInput() {
        postCommentExpandImageButton.visibility = View.VISIBLE
        submitCommentImageButton.visibility = View.VISIBLE
        // The default hint is set only when there is no reply target, so a reply hint from
        // applyReplyTo is kept.
        replyTo ?: commentEditText.setHint(R.string.comment_hint_default)
        commentEditText.isEnabled = true
        commentEditText.setHintTextColor(ContextColors.getColor(this, R.color.PepperGreySecondaryColor))
        // Removes the drawable that disableCommentInput put on the field.
        commentEditText.setCompoundDrawables(null, null, null, null)
    }
}

/**
 * Intent extra keys. start writes them and onCreate and onNewIntent read them, so all three depend
 * on the same constants.
 */
private const val EXTRA_THREAD_ID = "com.tippingcanoe.pepperpl.extra:thread_id"
private const val EXTRA_THREAD_TYPE = "com.tippingcanoe.pepperpl.extra:thread_type"
private const val EXTRA_COMMENT_ID = "com.tippingcanoe.pepperpl.extra:comment_id"
private const val EXTRA_COMMENT_REPLY_ID = "com.tippingcanoe.pepperpl.extra:comment_reply_id"
private const val EXTRA_TRACKING_INFORMATION = "com.tippingcanoe.pepperpl.extra:extra_tracking_information"
private const val EXTRA_WELREZO_RECOMMENDATION_ID = "com.tippingcanoe.pepperpl.extra:welrezo_recommendation_id"
private const val EXTRA_REPLY_TO = "com.tippingcanoe.pepperpl.extra:reply_to"
private const val EXTRA_CAN_REPLY = "com.tippingcanoe.pepperpl.extra:can_reply"
private const val EXTRA_SHOW_THREAD_REPLY = "com.tippingcanoe.pepperpl.extra:show_thread_reply"

/**
 * Saved-state keys shared by onSaveInstanceState and the restore branch of onCreate. The double
 * colon in the menu-visibility key is part of the key, and both sides use the same constant.
 */
private const val STATE_THREAD_ID = "state:thread_id"
private const val STATE_THREAD_TYPE = "state:thread_type"
private const val STATE_COMMENT_ID = "state:comment_id"
private const val STATE_FORM_ID = "state:form_id"
private const val STATE_OPEN_URI_MENU_ITEM_VISIBLE = "state::open_uri_menu_item_visible"
private const val STATE_IS_LOCAL = "state:is_local"

/**
 * Used both when adding the fragment and when finding it again after recreation.
 */
private const val MAIN_COMMENT_DETAIL_FRAGMENT_TAG = "MainCommentDetailFragment"
