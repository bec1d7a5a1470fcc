/*
 * loadGapTop marks one gap as loading at the top, asks the repository for the comments at the
 * gap's sort position, and then sets the gap back to default on success. On failure it shows a
 * login prompt or a message, or it marks the gap with a top error.
 */
package com.pelnono.presentation.threaddetail

import com.pelnono.presentation.model.SortValueMapper

import commentlist.GapState
import commentlist.LoginReason
import comments.LoadGapRequest
import app.result.Failure
import query.AroundErrorRequest
import query.CommentType
import app.result.OutcomeFailure
import app.result.OutcomeSuccess
import pepper.models.SortOrder

// Loads the comments hidden behind a gap and keeps the gap's loading indicator in sync.
suspend fun loadGapTop(viewModel: CommentDetailViewModel, gap: CommentDisplayModel.DataHolder.Gap) {
    // The gap shows its loading state before the request suspends.
    viewModel.commentLoader.updateGapState(gap.gapId, GapState.LOADING_TOP)

    val repository = viewModel.commentRepository
    // Requests regular comments, oldest first, for the gap's thread under the ViewModel's current
    // parent comment, at the gap's sort value mapped to a sort option.
    val request = LoadGapRequest(
        AroundErrorRequest(
            CommentType.REGULAR,
            SortOrder.OLDEST_FIRST,
            gap.threadId,
            viewModel.parentCommentId
        ),
        SortValueMapper.toSortOption(gap.sortValue)
    )

    when (val result = repository.execute(request)) {
        is OutcomeSuccess -> {
            viewModel.commentLoader.updateGapState(gap.gapId, GapState.DEFAULT)
        }
        is OutcomeFailure -> {
            val error = result.error as Failure
            // A required login is checked before a message; only a failure that is neither sets
            // ERROR_TOP.
            if (error.isLoginRequired()) {
                viewModel.showCommentReplies(error, LoginReason.SHOW_COMMENT_REPLIES)
            } else if (error.hasMessage()) {
                viewModel.showError(error)
            } else {
                viewModel.commentLoader.updateGapState(gap.gapId, GapState.ERROR_TOP)
            }
        }
    }
}
