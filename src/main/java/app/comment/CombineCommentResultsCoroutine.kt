/*
 * Builds a thread's comment list from two inputs: pages that may be newly loaded, and paging info
 * taken from the comments already held. A list-building task, run in the store's context, then
 * assembles the list from both. A failure from either step is returned at once, so the task runs
 * only when both succeed.
 */
package app.comment

import app.core.CommentRemoteStoreImpl
import app.coroutines.CoroutineHelpers
import app.error.EmptyDataError
import app.paging.ResultCombiner
import app.comment.request.CommentRequestParams
import app.result.Result.Failure
import app.result.Result.Success
import app.store.BuildCommentListTask
import app.store.CommentListContext

class CombineCommentResultsCoroutine(private val loadPages: Boolean, private val repository: CommentRemoteStoreImpl, private val state: CommentList, private val request: CommentRequestParams, private val hasMore: Boolean, private val item: PagingInfo) {
    suspend fun run(): Any? {
        // When loadPages is false no request is made, and the task receives an empty list of new
        // items.
        val items = if (!loadPages) {
            emptyList<Any?>()
        } else {
            when (val result = repository.collectCommentPages(state, request)) {
                is Success -> result.value as List<*>
                is Failure -> return Failure(result.error)
            }
        }
        val store = repository.store as CommentListContext
        val comments = state.comments
        val pinned = state.pinnedComments
        // With no local comments there is nothing to take paging info from, so Success(null) makes
        // nextIds fall back to the item passed in.
        val existingState = if (comments.isEmpty()) {
            Success(null)
        } else {
            val lastPage = state.lastPageResult()
            val firstPage = if (state.comments.isEmpty()) {
                Failure(EmptyDataError())
            } else {
                // The edge comment depends on the local sort order.
                val edgeComment = when (state.localDataSortOrder.ordinal) {
                    // Ordinal 0 takes the last comment and ordinal 1 the first; any other ordinal
                    // throws.
                    0 -> state.comments.last()
                    1 -> state.comments.first()
                    else -> throw NoWhenBranchMatchedException()
                }
                Success(edgeComment)
            }
            val combiner = ResultCombiner(request, 17)
            // A failed last-page result is returned first. Otherwise a failed edge comment is
            // passed on, and only two successes are combined.
            if (lastPage !is Failure) {
                if (firstPage is Failure) {
                    firstPage
                } else {
                    Success(combiner.invoke((lastPage as Success).value, (firstPage as Success).value))
                }
            } else {
                lastPage
            }
        }

        val prevNextIds = when (existingState) {
            is Success -> existingState.value as PagingInfo?
            is Failure -> return Failure(existingState.error)
        }
        // A null combined value also falls back to item.
        val nextIds = prevNextIds ?: item
        return CoroutineHelpers.runInContext(
            BuildCommentListTask(hasMore, request, comments, pinned, items, nextIds, state.listOptions, state.threadInfo, null),
            store
        )
    }
}
