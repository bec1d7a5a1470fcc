/*
 * Deletes one regular comment through the view model's delete use case, keyed by its thread id and
 * comment id. Success needs no further work, and a failure goes to the view model's action error
 * handling tagged DELETE_COMMENT.
 */
package com.pelnono.presentation.threaddetail

import comments.CommentAction
import app.result.Result.Failure
import app.result.Result.Success
import usecase.DeleteCommentRequest

class DeleteCommentAction(
    private val viewModel: CommentDetailViewModel,
    private val comment: CommentDisplayModel.DataHolder.Regular
) {
    suspend operator fun invoke() {
        when (val result = viewModel.deleteCommentUseCase.delete(DeleteCommentRequest(comment.threadId, comment.id))) {
            is Success -> Unit
            is Failure -> viewModel.handleActionError(result.error, CommentAction.DELETE_COMMENT)
        }
    }
}
