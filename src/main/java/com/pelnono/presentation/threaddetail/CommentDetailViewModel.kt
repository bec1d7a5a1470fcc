/*
 * Drives a screen that shows one comment with its replies. It publishes list states through state
 * and one-time navigation or menu events through events. At creation it reads its arguments from
 * SavedStateHandle and shows skeleton placeholders. If an earlier updateState call saved the
 * arguments, it also reloads at once. Loading goes through commentLoader. updateState starts a
 * load, then mirrors the arguments into SavedStateHandle and into the public vars. refreshComments
 * pages further and sends each failure to a login prompt, a message or an error footer.
 */
package com.pelnono.presentation.threaddetail

import kotlinx.coroutines.Dispatchers

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.pelnono.analytics.model.OcularAction
import com.pelnono.presentation.thread.ThreadType

import analytics.AnalyticsDispatcher
import commentlist.CommentActionBlock
import commentlist.CommentSkeletonItem
import commentlist.ContentState
import commentlist.GoToReplyBlock
import commentlist.HeaderSkeletonItem
import commentlist.LoadableState
import commentlist.LoginReason
import commentlist.RestoredContentState
import commentlist.ShowLoginPromptBlock
import commentlist.ShowMessageIfAvailableBlock
import commentlist.SkeletonState
import comments.Comment
import comments.CommentActionUseCase
import repository.CommentRepository
import comments.CommentsQuery
import forum.comment.DeleteCommentUseCase
import comments.LoadCommentsRequest
import comments.ReplyUseCase
import app.threadusecase.ThreadUseCase
import app.coroutines.CoroutineDispatcherProvider
import app.result.Failure
import detail.OpenCommentEvent
import events.OpenRepliesEvent
import events.OpenReplyEvent
import app.list.state.FooterType as FooterState
import app.list.state.ListItem
import adapter.UniqueIdProvider
import logging.Logger2 as Logger
import logging.LogCategory
import query.AroundErrorRequest
import query.CommentType
import recommendations.RecommendationRepository
import app.tracking.TrackingRepository
import app.core.CommentRemoteStoreImpl
import app.result.MessageError
import app.result.Result.Failure as OutcomeFailure
import app.result.Result.Success as OutcomeSuccess
import app.result.UserNotAuthenticatedError
import sheets.CommentMenuEvent
import snackbar.LoginSnackbarHandler
import pepper.models.SortOrder
import user.UserRepository

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CommentDetailViewModel(
    savedStateHandle: SavedStateHandle,
    private val threadRepository: AnalyticsDispatcher,
    private val dispatcherProvider: CoroutineDispatcherProvider,
    remoteStore: CommentRemoteStoreImpl,
    commentActionUseCase: CommentActionUseCase,
    replyUseCase: ReplyUseCase,
    commentRepository: CommentRepository,
    threadUseCase: ThreadUseCase,
    recommendationRepository: RecommendationRepository,
    trackingRepository: TrackingRepository,
    stateStore: DeleteCommentUseCase,
    userRepository: UserRepository,
    uniqueIdProvider: UniqueIdProvider,
    analytics: com.facebook.a_2,
) : ViewModel() {
    private val commentActionUseCase: CommentActionUseCase = commentActionUseCase
    private val replyUseCase: ReplyUseCase = replyUseCase
    internal val commentRepository: CommentRepository = commentRepository
    private val threadUseCase: ThreadUseCase = threadUseCase
    private val recommendationRepository: RecommendationRepository = recommendationRepository
    private val trackingRepository: TrackingRepository = trackingRepository
    internal val stateStore: DeleteCommentUseCase = stateStore
    private val userRepository: UserRepository = userRepository
    private val analytics: com.facebook.a_2 = analytics
    /**
     * Holds the running go-to-reply coroutine; while it is non-null, goToCommentReplyId only logs
     * a warning instead of starting another.
     */
    internal var commentJob: Job? = null
    private val stateLiveData = MutableLiveData<Any>()
    /**
     * Exposes the same instance as stateLiveData, so writes through either reach the same
     * observers.
     */
    val state: MutableLiveData<Any> = stateLiveData

    private val eventsLiveData = MutableLiveData<Any>()
    val events: MutableLiveData<Any> = eventsLiveData

    private val savedStateHandle: SavedStateHandle = savedStateHandle

    /**
     * These defaults are overwritten in init; threadType has no initializer and is set in both
     * init branches.
     */
    var parentCommentId: Long = 0
    var threadId: Long = 0
    var threadType: ThreadType
    var canReply: Boolean = false
    var trackingInfo: String? = null
    var recommendationId: String? = null
    var showThreadPreview: Boolean = false

    private val pendingIds: MutableSet<Long> = LinkedHashSet()

    private val loginSnackbar = LoginSnackbarHandler(
        this::onSnackbarLoginButtonClicked,
        this::onSnackbarActivateButtonClicked,
        2131165379,
        3
    )

    /**
     * Declared before the init block so it is already built when init calls updateState; it is
     * tied to viewModelScope, so its work is cancelled with the ViewModel.
     */
    internal val commentLoader = CommentReplyLoader(this, viewModelScope, commentRepository)

    /** The comment and its replies last shown, with the footer under them. */
    internal fun publish(state: Any) {
        stateLiveData.value = state
    }

    /** Sends the screen a one-time [event]. */
    internal fun send(event: Any) {
        eventsLiveData.value = event
    }

    init {
        // A stored parent comment id means the state was saved before and gets restored.
        if (savedStateHandle.contains("state:parent_comment_id")) {
            // The !! reads throw if a required key is absent; the tracking info and recommendation
            // id may be null and are read without !!.
            threadId = savedStateHandle.get<Long>("state:thread_id")!!
            threadType = savedStateHandle.get<ThreadType>("state:thread_type")!!
            parentCommentId = savedStateHandle.get<Long>("state:parent_comment_id")!!
            canReply = savedStateHandle.get<Boolean>("state:can_reply")!!
            trackingInfo = savedStateHandle["state:extra_tracking_information"]
            recommendationId = savedStateHandle["state:welrezo_recommendation_id"]
            showThreadPreview = savedStateHandle.get<Boolean>("state:show_thread_preview")!!

            // One header skeleton with id index 0 plus five comment skeletons with indices 0 to 4,
            // six placeholders in all.
            val restoredItems = buildList<ListItem> {
                add(HeaderSkeletonItem(uniqueIdProvider.generateId(HeaderSkeletonItem::class.java, 0)))
                val skeletons = ArrayList<CommentSkeletonItem>(5)
                for (j in 0 until 5) {
                    skeletons.add(CommentSkeletonItem(uniqueIdProvider.generateId(CommentSkeletonItem::class.java, j)))
                }
                addAll(skeletons)
            }

            stateLiveData.value = RestoredContentState(restoredItems)
            // Restarts loading with the restored arguments, marked as an initial load.
            updateState(threadId, threadType, parentCommentId, null, canReply, trackingInfo, recommendationId, showThreadPreview, true)
        } else {
            // A first open reads the "state:default_" keys, which this class never writes.
            threadId = savedStateHandle.get<Long>("state:default_thread_id")!!
            threadType = savedStateHandle.get<ThreadType>("state:default_thread_type")!!
            parentCommentId = savedStateHandle.get<Long>("state:default_parent_comment_id")!!
            canReply = savedStateHandle.get<Boolean>("state:default_can_reply")!!
            trackingInfo = savedStateHandle["state:default_extra_tracking_information"]
            recommendationId = savedStateHandle["state:default_welrezo_recommendation_id"]
            showThreadPreview = savedStateHandle.get<Boolean>("state:default_show_thread_preview")!!

            val skeletonItems = buildList<ListItem> {
                add(HeaderSkeletonItem(uniqueIdProvider.generateId(HeaderSkeletonItem::class.java, 0)))
                val skeletons = ArrayList<CommentSkeletonItem>(5)
                for (j in 0 until 5) {
                    skeletons.add(CommentSkeletonItem(uniqueIdProvider.generateId(CommentSkeletonItem::class.java, j)))
                }
                addAll(skeletons)
            }

            // No load starts in this branch; loading waits for reload or updateState.
            stateLiveData.value = SkeletonState(skeletonItems)
        }
    }

    internal suspend fun showError(error: Failure) {
        // Runs ShowMessageIfAvailableBlock on the main dispatcher with the error and this
        // ViewModel.
        withContext(Dispatchers.Main, ShowMessageIfAvailableBlock(error, this, null))
    }

    internal suspend fun showCommentReplies(error: Failure, reason: LoginReason) {
        // Runs ShowLoginPromptBlock on the main dispatcher with the error and the given login
        // reason.
        withContext(Dispatchers.Main, ShowLoginPromptBlock(this, error, reason, null))
    }

    private fun onSnackbarLoginButtonClicked(ocularAction: OcularAction) {}

    private fun onSnackbarActivateButtonClicked() {}

    private fun onCommentBottomSheetAction(action: String, extras: Bundle) {}

    fun showCommentBottomSheet(dataHolder: Comment) {
        // The comment's menu: editing and deleting for its author, reporting for the others.
        val bottomSheetEvent = CommentMenuEvent(
            dataHolder,
            dataHolder.editable,
            dataHolder.canReport,
        )

        eventsLiveData.value = bottomSheetEvent
    }

    fun replyToComment(dataHolder: Comment) {
        // A null username becomes an empty string; the true flag is the one difference from the
        // ReplyTo built in openReplyComposer.
        val replyTo = ReplyTo(dataHolder.id, dataHolder.username.orEmpty(), parentCommentId, true)

        eventsLiveData.value = OpenReplyEvent(replyTo, dataHolder.canReply)
    }

    fun refreshComments(recordSearchStart: Boolean) {
        val items = stateLiveData.value
        // Only a LoadableState can be paged; for any other state, such as the initial skeletons,
        // nothing happens.
        if (items !is LoadableState) {
            return
        }

        viewModelScope.launch(Dispatchers.Main) {
            val list = (stateLiveData.value as ContentState?)?.items
            // Continue after the last comment that carries a sort value.
            val lastSortedItem = list?.lastOrNull { it is RegularCommentItem && it.sortValue != null }
            val sortValue = (lastSortedItem as? RegularCommentItem)?.sortValue

            // For example, if no comment has a sort value and recordSearchStart is false, nothing
            // is requested and the footer is untouched; if recordSearchStart is true, loading
            // starts from the beginning.
            if (sortValue == null && !recordSearchStart) {
                return@launch
            }

            // The footer shows loading before the request; the result below then replaces it with
            // the end-of-list or error state.
            commentLoader.updateFooterState(FooterState.LOADING)
            val request = AroundErrorRequest(
                CommentType.REGULAR,
                SortOrder.OLDEST_FIRST,
                threadId,
                parentCommentId
            )

            // With a sort value, replyUseCase continues after that comment; without one,
            // commentActionUseCase loads from the start. Both use regular comments, oldest first,
            // under this thread and parent comment.
            val loadResult = if (sortValue != null) {
                replyUseCase.execute(CommentsQuery(request, sortValue))
            } else {
                commentActionUseCase.execute(LoadCommentsRequest(request))
            }

            when (loadResult) {
                is OutcomeSuccess -> {
                    // A successful page always marks the end of the list.
                    commentLoader.updateFooterState(FooterState.END_OF_LIST)
                }
                is OutcomeFailure -> {
                    val error = loadResult.error as Failure
                    // The checks run in order: an unauthenticated error prompts a login for the
                    // replies, a MessageError shows its message, and any other failure puts the
                    // footer in its error state.
                    if (error is UserNotAuthenticatedError) {
                        showCommentReplies(error, LoginReason.SHOW_COMMENT_REPLIES)
                    } else if (error is MessageError) {
                        showError(error)
                    } else {
                        commentLoader.updateFooterState(FooterState.ERROR)
                    }
                }
            }
        }
    }

    fun goToCommentReplyId(dataHolder: Comment) {
        // Returns silently when the comment is not a reply to another comment.
        val commentId = dataHolder.repliedToCommentId ?: return
        // Only one jump runs at a time; a second call while commentJob is set only logs a warning.
        if (commentJob != null) {
            Logger.warn(LogCategory.LEGACY_KT, "MainCommentDetailVM", "goToCommentReplyId() already in progress.")
        } else {
            commentJob = viewModelScope.launch(Dispatchers.Main, block = GoToReplyBlock(commentId, null, this))
        }
    }

    fun openReplyComposer(dataHolder: Comment) {
        val analyticsReference = trackingInfo
        val replyTo = ReplyTo(dataHolder.id, dataHolder.username.orEmpty(), parentCommentId, false)
        val eventKey = recommendationId
        // The event uses the comment's own threadId, not this ViewModel's threadId, together with
        // the screen's threadType and tracking values.
        val reference = dataHolder.threadId
        val threadAnalytics = dataHolder.canReply
        val value = threadType

        eventsLiveData.setValue(
            OpenRepliesEvent(
                reference,
                dataHolder.id,
                value,
                replyTo,
                analyticsReference,
                eventKey,
                threadAnalytics,
                showThreadPreview
            )
        )
    }

    fun showCommentContext(dataHolder: Comment) {
        eventsLiveData.value = OpenCommentEvent(dataHolder.id)
    }

    fun onCommentAction(dataHolder: CommentAction) {
        // Each call launches its own coroutine; repeated actions are not merged or skipped.
        viewModelScope.launch(Dispatchers.Main, block = CommentActionBlock(this, dataHolder, null))
    }

    fun reload(threadIdArg: Long?) {
        // Keeps every current argument and passes only threadIdArg, as a non-initial load.
        updateState(threadId, threadType, parentCommentId, threadIdArg, canReply, trackingInfo, recommendationId, showThreadPreview, false)
    }

    fun updateState(
        threadId: Long,
        threadType: ThreadType,
        parentCommentId: Long,
        threadIdArg: Long?,
        canReply: Boolean,
        trackingInfo: String?,
        recommendationId: String?,
        showThreadPreview: Boolean,
        isInitialLoad: Boolean
    ) {
        commentLoader.load(threadId, threadType, parentCommentId, threadIdArg, canReply, trackingInfo, recommendationId, showThreadPreview, isInitialLoad)
        // Writing "state:parent_comment_id" makes a recreated ViewModel take the restore branch in
        // init.
        savedStateHandle["state:thread_id"] = threadId
        savedStateHandle["state:thread_type"] = threadType
        savedStateHandle["state:parent_comment_id"] = parentCommentId
        savedStateHandle["state:can_reply"] = canReply
        savedStateHandle["state:extra_tracking_information"] = trackingInfo
        savedStateHandle["state:welrezo_recommendation_id"] = recommendationId
        savedStateHandle["state:show_thread_preview"] = showThreadPreview

        // The fields change after the load is started; refreshComments and openReplyComposer read
        // these values later.
        this.threadId = threadId
        this.threadType = threadType
        this.parentCommentId = parentCommentId
        this.canReply = canReply
        this.trackingInfo = trackingInfo
        this.recommendationId = recommendationId
        this.showThreadPreview = showThreadPreview
    }
}
