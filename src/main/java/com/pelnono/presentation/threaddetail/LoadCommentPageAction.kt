/*
 * Handles a request to reach a comment by id. It looks for the comment in the current UI state's
 * items. When the comment is missing, it asks the paginator to load with a request that shows the
 * comment afterwards. When the comment is found, it shows an action snackbar whose action goes to
 * the found position. The position lookup and the snackbar builder sit in the companion object and
 * need no instance.
 */
package com.pelnono.presentation.threaddetail

import comments.CommentsUiState
import comments.GoToCommentClick
import comments.LoadRequest
import comments.ShowCommentAfterLoad
import comments.ShowPageMessage
import events.UiMessage
import kotlinx.coroutines.withContext
import messages.ActionSnackbarContent
import messaging.uiMessageOf
import uikit.SnackbarAction
import components.SnackbarModel
import uikit.TextResource

class LoadCommentPageAction(
    private val viewModel: CommentDetailViewModel,
    private val commentId: Long
) {
    suspend operator fun invoke() {
        val state = viewModel.state.d()
        val itemPosition = findCommentPosition(state, commentId)
        // Null covers both a missing state and a comment absent from the items, and either case
        // starts loading instead of showing the snackbar.
        if (itemPosition == null) {
            viewModel.commentPaginator.load(
                LoadRequest(ShowCommentAfterLoad(commentId, null, viewModel))
            )
        } else {
            val dialog = buildLoadingDialog(viewModel, itemPosition, commentId)
            withContext(viewModel.dispatchers.main, ShowPageMessage(viewModel, dialog, null))
        }
    }

    companion object {
        /** Returns the list position of the comment with the given id, or null if it isn't loaded. */
        fun findCommentPosition(state: CommentsUiState?, commentId: Long): Int? {
            val items = state?.items ?: return null
            // Only CommentItem entries can match. indexOfFirst returns -1 when nothing matches,
            // which becomes null; a match at index 3 returns 3.
            val index = items.indexOfFirst { it is CommentItem && it.comment.id == commentId }
            return if (index == -1) null else index
        }

        fun buildLoadingDialog(
            viewModel: CommentDetailViewModel,
            itemPosition: Int,
            commentId: Long
        ): UiMessage {
            val snackbar = SnackbarModel(
                TextResource(2131887687),
                0,
                SnackbarAction(
                    TextResource(2131887682),
                    GoToCommentClick(viewModel, itemPosition, commentId, 1)
                ),
                2131165379
            )
            return uiMessageOf(ActionSnackbarContent(snackbar))
        }
    }
}
