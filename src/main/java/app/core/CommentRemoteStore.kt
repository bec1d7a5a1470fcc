package app.core

import app.api.CommentApi
import app.network.ApiCallExecutor
import app.request.AroundRequest
import app.result.CommentNotFound
import app.result.Failure
import app.result.MessageError
import app.result.Result
import app.result.ThreadNotFound
import app.result.UnexpectedServerResponseError
import app.result.UserNotAuthenticatedError
import com.pelnono.network.apirepresentation.ApiSuccessRepresentation
import com.pelnono.network.apirepresentation.CommentApiRepresentation
import comments.Comment
import comments.toComment
import forum.comment.CachedComment
import forum.comment.CachedCommentReply
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import pepper.models.OcularContext2
import pepper.models.SortOrder
import query.AroundErrorRequest
import retrofit2.Call
import retrofit2.Response

/**
 * The comment calls the posting, editing and deleting use cases make on the API: each gives the
 * comment the server answered with, or the failure its answer names.
 *
 * (The first commit's app/core/CommentRemoteStoreImpl.kt, a class that also held consent, text
 * layout and paging code, stays out of the build; this is the part of it these calls use.)
 */
class CommentRemoteStoreImpl(private val api: CommentApi) {

    suspend fun postComment(
        listId: AroundRequest,
        formId: String,
        threadId: Long,
        content: String,
        imageIdList: ArrayList<String>,
        ocularContext: OcularContext2,
    ): Result<CachedComment> = call(
        api.postThreadComment(formId, threadId, content.text(), imageIdList.parts(), ocularContext.value.text()),
    ) { CachedComment(it) }

    suspend fun postCommentReply(
        listId: AroundErrorRequest,
        threadId: Long,
        formId: String,
        parentCommentId: Long,
        content: String,
        sortBy: SortOrder,
        imageIdList: ArrayList<String>,
        ocularContext: OcularContext2,
    ): Result<CachedCommentReply> = call(
        api.postComment(
            threadId, formId, parentCommentId.toString().text(), content.text(), sortBy.name.lowercase().text(),
            imageIdList.parts(), ocularContext.value.text(),
        ),
    ) { CachedCommentReply(it) }

    /** Edits the comment [commentId]. */
    suspend fun createComment(
        formId: String,
        commentId: Long,
        content: String,
        imageIdList: ArrayList<String>,
        ocularContext: OcularContext2,
    ): Result<CachedComment> = call(
        api.editComment(formId, commentId, content.text(), imageIdList.parts(), ocularContext.value.text()),
    ) { CachedComment(it) }

    suspend fun deleteCommentById(threadId: Long, commentId: Long): Result<Unit> = call(api.deleteComment(commentId)) { }

    /** Reads the comment [commentId] again, as the server now has it. */
    suspend fun updateCommentVote(threadId: Long, commentId: Long): Result<Comment> = call(api.getComment(commentId)) { it }

    /** Reads the comment [AroundErrorRequest.commentId] of [listId]. */
    suspend fun fetchComment(listId: AroundErrorRequest): Result<Comment> = call(api.getComment(listId.commentId)) { it }

    private suspend fun <R> call(
        call: Call<ApiSuccessRepresentation<CommentApiRepresentation, Void>>,
        mapper: (Comment) -> R,
    ): Result<R> = ApiCallExecutor.execute(
        this,
        "CommentRemoteStoreImpl",
        call,
        { it: CommentApiRepresentation? -> it != null },
        { it: Response<ApiSuccessRepresentation<CommentApiRepresentation, Void>> -> it.body()?.data },
        { mapper(it!!.toComment()) },
        ::toFailure,
    )

    private fun toFailure(response: Response<*>): Failure {
        val message = runCatching {
            JSONObject(response.errorBody()?.string().orEmpty()).optJSONArray("messages")?.opt(0)
        }.getOrNull().let { (it as? JSONObject)?.optString("message") ?: it as? String }.orEmpty()
        return when {
            response.code() == 401 -> UserNotAuthenticatedError.INSTANCE
            response.code() == 404 && message.startsWith("Thread") -> ThreadNotFound(message)
            response.code() == 404 -> CommentNotFound(message)
            message.isNotEmpty() -> MessageError(message)
            else -> UnexpectedServerResponseError.INSTANCE
        }
    }

    private fun String.text(): RequestBody = toRequestBody("text/plain".toMediaType())

    private fun List<String>.parts(): Map<String, RequestBody> =
        mapIndexed { i, id -> "image_ids[$i]" to id.text() }.toMap()
}
