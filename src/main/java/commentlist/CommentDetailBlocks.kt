package commentlist

import app.list.state.FooterType
import app.result.Failure
import app.result.MessageError
import app.result.Result
import app.result.UserNotAuthenticatedError
import app.threaddetail.display.CommentLikerListArgs
import com.pelnono.presentation.threaddetail.CommentAction
import com.pelnono.presentation.threaddetail.CommentDetailViewModel
import detail.ScrollToCommentEvent
import forum.comment.DeleteCommentParams
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import pepper.models.OcularContext2

/*
 * The work the comment detail's view model launches. The last argument of each is the continuation
 * slot of its constructor and stays unused.
 */

/** The server's message of [error] when it has one; otherwise the replies' footer shows the error. */
class ShowMessageIfAvailableBlock(
    private val error: Failure,
    private val viewModel: CommentDetailViewModel,
    continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (error is MessageError) viewModel.send(CommentMessageEvent(error.message))
        else viewModel.commentLoader.updateFooterState(FooterType.ERROR)
    }
}

/** Asks the user to sign in for [reason]. */
class ShowLoginPromptBlock(
    private val viewModel: CommentDetailViewModel,
    private val error: Failure,
    private val reason: LoginReason,
    continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.send(LoginPromptEvent(reason))
    }
}

/** Loads the replies around the reply [commentId] and scrolls to it. */
class GoToReplyBlock(
    private val commentId: Long,
    continuation: Any?,
    private val viewModel: CommentDetailViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val repository = viewModel.commentRepository
            if (repository.replies.value.none { it.id == commentId }) {
                val result = repository.loadReplies(viewModel.parentCommentId, null, commentId)
                if (result is Result.Failure) {
                    viewModel.showError(result.error)
                    return
                }
            }
            viewModel.send(ScrollToCommentEvent(commentId))
        } finally {
            viewModel.commentJob = null
        }
    }
}

/** Runs the user's [action] on a comment: a reaction given or taken back, its likers, deleting or reporting it. */
class CommentActionBlock(
    private val viewModel: CommentDetailViewModel,
    private val action: CommentAction,
    continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val repository = viewModel.commentRepository
        val comment = action.comment
        val ocular = OcularContext2(JSONObject().put("screen_name", "comment_replies").toString())
        val result: Result<Any?> = when (action) {
            is CommentAction.React -> repository.addReaction(comment.id, action.reaction, ocular)
            is CommentAction.TakeBackReaction -> repository.removeReaction(comment.id, ocular)
            is CommentAction.ShowLikers -> {
                viewModel.send(CommentLikerListArgs(comment.id))
                return
            }
            is CommentAction.Delete -> viewModel.stateStore.removeComment(DeleteCommentParams(comment.threadId, comment.id)).also {
                if (it is Result.Success) {
                    // The parent itself deleted closes nothing: it shows as the server has it now.
                    if (comment.id == viewModel.parentCommentId) repository.loadComment(comment.id) else repository.remove(comment.id)
                }
            }
            is CommentAction.Report -> repository.reportComment(comment.id, action.type, null).also {
                if (it is Result.Success) viewModel.send(CommentReportedEvent(comment.id))
            }
        }
        if (result is Result.Failure) {
            val error = result.error
            if (error is UserNotAuthenticatedError) {
                viewModel.showCommentReplies(error, if (action is CommentAction.Report) LoginReason.REPORT_COMMENT else LoginReason.REACT_TO_COMMENT)
            } else {
                viewModel.showError(error)
            }
        }
    }
}

/** The comment [commentId] was reported. */
data class CommentReportedEvent(val commentId: Long)
