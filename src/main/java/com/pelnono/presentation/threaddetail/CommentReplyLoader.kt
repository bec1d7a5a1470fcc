package com.pelnono.presentation.threaddetail

import app.list.state.FooterType
import app.list.state.ListItem
import app.result.Result
import app.result.UserNotAuthenticatedError
import com.pelnono.presentation.thread.ThreadType
import commentlist.ContentState
import commentlist.LoginReason
import detail.ScrollToCommentEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import repository.CommentRepository
import comments.Comment

/** The comment whose replies the screen shows, at the top. */
data class ParentCommentItem(val comment: Comment, val showThreadPreview: Boolean) : ListItem {
    override val id: Long get() = comment.id
}

/** A reply; [sortValue] is its place in the replies, the cursor the replies after it are asked by. */
data class RegularCommentItem(val comment: Comment, val sortValue: String?) : ListItem {
    override val id: Long get() = comment.id
}

/** The row under the replies: loading, an error to retry, or the end; [hasMore] when more follow. */
data class ReplyFooterItem(val footer: FooterType, val hasMore: Boolean) : ListItem {
    override val id: Long get() = -1
}

/**
 * Loads a comment and its replies for the comment detail's view model and keeps its state up to
 * date: the comment, the replies as the repository holds them, and the footer.
 */
class CommentReplyLoader(
    private val viewModel: CommentDetailViewModel,
    private val scope: CoroutineScope,
    private val repository: CommentRepository,
) {
    private val footer = MutableStateFlow(FooterType.LOADING)
    private var showThreadPreview = false
    private var loadJob: Job? = null
    private var collectJob: Job? = null

    fun load(
        threadId: Long,
        threadType: ThreadType,
        parentCommentId: Long,
        commentReplyId: Long?,
        canReply: Boolean,
        trackingInfo: String?,
        recommendationId: String?,
        showThreadPreview: Boolean,
        isInitialLoad: Boolean,
    ) {
        this.showThreadPreview = showThreadPreview
        if (collectJob == null) {
            collectJob = scope.launch(Dispatchers.Main) {
                combine(repository.parent, repository.replies, footer) { parent, replies, footerType ->
                    if (parent == null) null else buildList<ListItem> {
                        add(ParentCommentItem(parent, this@CommentReplyLoader.showThreadPreview))
                        replies.forEachIndexed { i, reply -> add(RegularCommentItem(reply, (i + 1).toString())) }
                        add(ReplyFooterItem(footerType, repository.nextCursor != null))
                    }
                }.collect { items -> if (items != null) viewModel.publish(ContentState(items)) }
            }
        }
        loadJob?.cancel()
        loadJob = scope.launch(Dispatchers.Main) {
            footer.value = FooterType.LOADING
            val parent = repository.loadComment(parentCommentId)
            if (parent is Result.Failure) {
                footer.value = FooterType.ERROR
                if (parent.error is UserNotAuthenticatedError) viewModel.showCommentReplies(parent.error, LoginReason.SHOW_COMMENT_REPLIES)
                else viewModel.showError(parent.error)
                return@launch
            }
            when (val replies = repository.loadReplies(parentCommentId, null, commentReplyId)) {
                is Result.Success -> {
                    footer.value = FooterType.END_OF_LIST
                    // A linked reply is scrolled to once its page shows.
                    if (commentReplyId != null) viewModel.send(ScrollToCommentEvent(commentReplyId))
                }
                is Result.Failure -> {
                    footer.value = FooterType.ERROR
                    viewModel.showError(replies.error)
                }
            }
        }
    }

    fun updateFooterState(state: FooterType) {
        footer.value = state
    }
}
