package comments

import app.result.Result
import query.AroundErrorRequest
import repository.CommentRepository

/** The first replies of the comment [request] names, or those around the reply [aroundId]. */
data class LoadCommentsRequest(val request: AroundErrorRequest, val aroundId: Long? = null)

/** The replies of the comment [request] names that follow the one whose sort value is [after]. */
data class CommentsQuery(val request: AroundErrorRequest, val after: String)

/** Loads the first page of a comment's replies; it gives whether more follow. */
class CommentActionUseCase(private val repository: CommentRepository) {
    suspend fun execute(request: LoadCommentsRequest): Result<Boolean> =
        repository.loadReplies(request.request.commentId, null, request.aroundId)
}

/** Loads the next page of a comment's replies; it gives whether more follow. */
class ReplyUseCase(private val repository: CommentRepository) {
    suspend fun execute(query: CommentsQuery): Result<Boolean> =
        repository.loadReplies(query.request.commentId, query.after, null)
}
