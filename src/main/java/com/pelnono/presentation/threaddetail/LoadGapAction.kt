/*
 * Loads the replies hidden behind a gap item in a thread. The gap is marked as loading at the
 * bottom, then oldest-first regular replies are requested for the gap's thread and the view
 * model's parent comment, starting from the gap's cursor. On success the gap is reset and a
 * pending scroll is recorded; on failure one of three error paths is chosen.
 */
package com.pelnono.presentation.threaddetail

import com.pelnono.presentation.model.toPageCursor
import comments.CommentAction
import comments.GapState
import comments.ScrollTarget
import app.result.Result.Failure
import app.result.Result.Success
import query.AroundErrorRequest
import query.CommentType
import sorting.CommentSortOrder
import usecase.RepliesRequest

class LoadGapAction(
    private val viewModel: CommentDetailViewModel,
    private val gap: CommentDisplayModel.DataHolder.Gap,
    private val position: Int,
    private val count: Int
) {
    suspend operator fun invoke() {
        // The loading state is set before the suspend call, so the gap shows as loading for the
        // whole request.
        viewModel.commentPaginator.setItemState(gap.id, GapState.LOADING_BOTTOM)
        when (
            val loadResult = viewModel.replyRepository.loadReplies(
                RepliesRequest(
                    AroundErrorRequest(
                        CommentType.REGULAR,
                        CommentSortOrder.OLDEST_FIRST,
                        gap.threadId,
                        viewModel.parentCommentId
                    ),
                    toPageCursor(gap.cursor)
                )
            )
        ) {
            is Success -> {
                viewModel.commentPaginator.setItemState(gap.id, GapState.DEFAULT)
                // The target stores the position, gap id and count given to the constructor, for
                // the paginator to use later.
                viewModel.commentPaginator.pendingScroll = ScrollTarget(position, gap.id, count)
            }

            is Failure -> {
                val error = loadResult.error
                // Action handling is checked first, then generic handling. Only an error that
                // needs neither leaves the gap in ERROR_BOTTOM; the two handled paths leave it in
                // LOADING_BOTTOM.
                if (error.requiresActionHandling()) {
                    viewModel.handleActionError(error, CommentAction.SHOW_COMMENT_REPLIES)
                } else if (error.requiresGenericHandling()) {
                    viewModel.handleGenericError(error)
                } else {
                    viewModel.commentPaginator.setItemState(gap.id, GapState.ERROR_BOTTOM)
                }
            }
        }
    }
}
