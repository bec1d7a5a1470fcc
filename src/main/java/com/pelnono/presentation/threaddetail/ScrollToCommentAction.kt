/*
 * Loads the comments around a given comment, oldest first, for the view model's thread and parent
 * comment, then acts on whether a scroll was requested. With a scroll requested, a successful load
 * either starts a paginator load that goes to the comment afterwards or shows a snackbar offering
 * to go to its found position. A failed load with a scroll requested goes to action error
 * handling. Without a scroll request, success does nothing more, while failure cancels the
 * paginator's load job and shows an error dialog.
 */
package com.pelnono.presentation.threaddetail

import comments.CommentAction
import comments.CommentDialog
import comments.CommentsUiState
import comments.ErrorDialogClick
import comments.GoToCommentAfterLoad
import comments.GoToCommentClick
import comments.LoadRequest
import comments.ShowGoToCommentMessage
import events.UiMessage
import kotlinx.coroutines.withContext
import messages.ActionSnackbarContent
import messaging.uiMessageOf
import app.result.Result.Failure
import app.result.Result.Success
import query.AroundErrorRequest
import query.CommentType
import sorting.CommentSortOrder
import uikit.DialogAction
import uikit.SnackbarAction
import components.SnackbarModel
import uikit.TextResource
import usecase.CommentsAroundRequest

class ScrollToCommentAction(
    private val viewModel: CommentDetailViewModel,
    private val commentId: Long,
    private val scrollRequested: Boolean
) {
    suspend operator fun invoke() {
        // The request is built the same way whatever scrollRequested holds; the flag only decides
        // what is done with the result.
        val loadResult = viewModel.commentRepository.loadComments(
            CommentsAroundRequest(
                AroundErrorRequest(
                    CommentType.REGULAR,
                    CommentSortOrder.OLDEST_FIRST,
                    viewModel.threadId,
                    viewModel.parentCommentId
                ),
                commentId
            )
        )
        when (loadResult) {
            is Success -> {
                if (scrollRequested) {
                    // The position is read from the view model's state after the load has
                    // returned, not before the request.
                    val itemPosition = findCommentPosition(viewModel.state.d(), commentId)
                    if (itemPosition == null) {
                        viewModel.commentPaginator.load(
                            LoadRequest(GoToCommentAfterLoad(commentId, null, viewModel))
                        )
                    } else {
                        val dialog = buildRetryDialog(viewModel, itemPosition, commentId)
                        withContext(viewModel.dispatchers.main, ShowGoToCommentMessage(viewModel, dialog, null))
                    }
                }
            }

            is Failure -> {
                val error = loadResult.error
                if (scrollRequested) {
                    viewModel.handleActionError(error, CommentAction.GO_TO_COMMENT)
                } else {
                    // Any current paginator load job is cancelled before the error dialog value is
                    // set.
                    viewModel.commentPaginator.loadJob?.cancel(null)
                    viewModel.errorDialog.i(
                        CommentDialog(
                            TextResource(2131886605),
                            TextResource(2131886633),
                            DialogAction(
                                TextResource(2131886524),
                                ErrorDialogClick(viewModel, 2)
                            )
                        )
                    )
                }
            }
        }
    }

    companion object {
        /** Returns the list position of the comment with the given id, or null if it isn't loaded. */
        fun findCommentPosition(state: CommentsUiState?, commentId: Long): Int? {
            val items = state?.items ?: return null
            // Only CommentItem entries are matched by comment id. indexOfFirst gives -1 when
            // nothing matches, which becomes null, while a match at index 0 still returns 0.
            val index = items.indexOfFirst { it is CommentItem && it.comment.id == commentId }
            return if (index == -1) null else index
        }

        fun buildRetryDialog(
            viewModel: CommentDetailViewModel,
            itemPosition: Int,
            commentId: Long
        ): UiMessage {
            // The go-to click gets the found position and id with a final argument of 0, where
            // LoadCommentPageAction's snackbar passes 1.
            val snackbar = SnackbarModel(
                TextResource(2131887688),
                0,
                SnackbarAction(
                    TextResource(2131887682),
                    GoToCommentClick(viewModel, itemPosition, commentId, 0)
                ),
                2131165379
            )
            return uiMessageOf(ActionSnackbarContent(snackbar))
        }
    }
}
