/*
 * Holds one loaded set of comments with its pinned comments, sort settings, the ids before and
 * after it, and an optional parent and thread, and reduces the list to a single comment by
 * localDataSortOrder.
 */
package app.comment

import kotlin.NoWhenBranchMatchedException
import app.result.DefaultGlobalError
import pepper.models.ModuleConfig
import pepper.models.SortOrder
import app.result.Result.Failure
import app.result.Result
import app.result.Result.Success
import threads.ThreadModel

data class CommentList(
    val sortBy: SortOrder,
    val localDataSortOrder: ModuleConfig,
    val comments: List<Comment>,
    val pinnedComments: List<Comment>,
    val previousCommentId: Long?,
    val nextCommentId: Long?,
    val parentComment: CommentParent?,
    val thread: ThreadModel?,
) {
    /** Fails on an empty list, otherwise picks one comment by the local sort order. */
    fun getCommentState(): Result<Comment> {
        return when {
            // The empty check runs first, so neither u0 nor A0 ever receives an empty list.
            comments.isEmpty() -> Failure(DefaultGlobalError())
            else -> Success(
                when (localDataSortOrder.ordinal) {
                    // Only ordinals 0 and 1 are mapped; any other sort constant throws
                    // NoWhenBranchMatchedException instead of returning a Failure.
                    0 -> xi.l.u0(comments)
                    1 -> xi.l.A0(comments)
                    else -> throw NoWhenBranchMatchedException()
                }
            )
        }
    }
}
