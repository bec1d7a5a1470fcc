package pagingflow

import app.api.CommentApi
import app.network.ApiCallExecutor
import app.result.Result
import app.result.UnexpectedServerResponseError
import com.pelnono.network.apirepresentation.ApiSuccessRepresentation
import com.pelnono.network.apirepresentation.CommentAdditionalDataApiRepresentation
import com.pelnono.network.apirepresentation.CommentApiRepresentation
import com.pelnono.presentation.comment.CommentSortBy
import comments.Comment
import comments.toComment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import pepper.models.PaginationCursor
import retrofit2.Response

/**
 * The comments of one thread (the one [request] names when a load starts), loaded page by page in
 * the order the request asks for.
 */
class PagingFlow(
    private val scope: CoroutineScope,
    private val api: CommentApi,
    private val request: () -> Any?,
    private val pageSize: Int = 25,
) {
    /** What [request] gives: the thread and the order of its comments. */
    data class Query(val threadId: Long, val sortBy: CommentSortBy)

    /** The comments loaded so far, and whether more follow. */
    data class Page(
        val threadId: Long,
        val sortBy: CommentSortBy,
        val comments: List<Comment>,
        val nextCursor: String?,
        val commentCount: Int,
    ) {
        val hasMore: Boolean get() = nextCursor != null
    }

    private val mutex = Mutex()
    private val mutablePages = MutableStateFlow<Page?>(null)
    val pages: StateFlow<Page?> = mutablePages

    /** Loads the first page again, or the page around [commentId] when one is given. */
    suspend fun refresh(commentId: Long? = null): Result<Page> = mutex.withLock {
        val query = request() as Query
        val call = if (commentId != null) {
            api.getCommentAround(query.threadId, commentId, query.sortBy.apiName(), false, true, pageSize)
        } else {
            api.getThreadComments(query.threadId, query.sortBy.apiName(), null, null, null, null, null, false, true, pageSize, false)
        }
        load(call) { Page(query.threadId, query.sortBy, it.comments, it.nextCursor, it.commentCount) }
    }

    /** Loads the page after the last one loaded; the current pages when there is none. */
    suspend fun loadNext(): Result<Page> = mutex.withLock {
        val current = mutablePages.value ?: return@withLock Result.Failure(UnexpectedServerResponseError.INSTANCE)
        val cursor = current.nextCursor ?: return@withLock Result.Success(current)
        val call = api.getThreadComments(
            current.threadId, current.sortBy.apiName(), PaginationCursor(cursor), null, null, null, null, false, true, pageSize, false,
        )
        load(call) { current.copy(comments = current.comments + it.comments, nextCursor = it.nextCursor, commentCount = it.commentCount) }
    }

    private suspend fun load(
        call: retrofit2.Call<ApiSuccessRepresentation<List<CommentApiRepresentation>, CommentAdditionalDataApiRepresentation>>,
        merge: (Page) -> Page,
    ): Result<Page> {
        val query = request() as Query
        val result = ApiCallExecutor.execute(
            this,
            "PagingFlow",
            call,
            { it: ApiSuccessRepresentation<List<CommentApiRepresentation>, CommentAdditionalDataApiRepresentation>? -> it != null },
            { response: Response<ApiSuccessRepresentation<List<CommentApiRepresentation>, CommentAdditionalDataApiRepresentation>> -> response.body() },
            { body ->
                Page(
                    query.threadId,
                    query.sortBy,
                    body!!.data.map { it.toComment() },
                    body.cursors?.next?.get("after"),
                    body.additionalData?.commentListingContext?.commentCount ?: body.data.size,
                )
            },
            { UnexpectedServerResponseError.INSTANCE },
        )
        return when (result) {
            is Result.Success -> merge(result.value).let { mutablePages.value = it; Result.Success(it) }
            is Result.Failure -> result
        }
    }
}

/** The name the API gives the order [this]. */
fun CommentSortBy.apiName(): String = name.lowercase()
