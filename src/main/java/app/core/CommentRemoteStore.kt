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
import com.pelnono.network.apirepresentation.CommentAdditionalDataApiRepresentation
import com.pelnono.network.apirepresentation.CommentApiRepresentation
import com.pelnono.network.apirepresentation.UserFullApiRepresentation
import pepper.models.PaginationCursor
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

    /** Reacts to the comment [commentId] with [reaction] ("like", "helpful", "funny"). */
    suspend fun addReaction(commentId: Long, reaction: String, ocularContext: OcularContext2): Result<Comment> =
        call(api.addReaction(commentId, reaction, ocularContext.value, true)) { it }

    /** Takes back one's reaction to the comment [commentId]. */
    suspend fun removeReaction(commentId: Long, ocularContext: OcularContext2): Result<Comment> =
        call(api.removeReaction(commentId, ocularContext.value, true)) { it }

    /** Reports the comment [commentId] to the moderators, for [reason]. */
    suspend fun reportComment(commentId: Long, type: String, reason: String?): Result<Unit> = ApiCallExecutor.execute(
        this,
        "CommentRemoteStoreImpl",
        api.reportComment(commentId, type, reason, null),
        { it: List<Any>? -> it != null },
        { it: Response<ApiSuccessRepresentation<List<Any>, Void>> -> it.body()?.data },
        { },
        ::toFailure,
    )

    /** The names of the users who reacted to the comment [commentId], page [page] (from 1). */
    suspend fun getCommentLikers(commentId: Long, page: Int): Result<List<String>> = ApiCallExecutor.execute(
        this,
        "CommentRemoteStoreImpl",
        api.getCommentLikers(commentId, "username", page, 25),
        { it: List<UserFullApiRepresentation>? -> it != null },
        { it: Response<ApiSuccessRepresentation<List<UserFullApiRepresentation>, Void>> -> it.body()?.data },
        { users -> users!!.map { it.username.orEmpty() } },
        ::toFailure,
    )

    /**
     * The replies to the comment [parentId]: the page after [after], or the page around [aroundId];
     * with the cursor of the page that follows, null at the end.
     */
    suspend fun getChildComments(parentId: Long, after: String?, aroundId: Long?): Result<Pair<List<Comment>, String?>> {
        val call = if (aroundId != null) api.getChildCommentsAround(parentId, aroundId, true, true, 25)
        else api.getChildComments(parentId, after?.let { PaginationCursor(it) }, null, null, null, true, true, 25, false)
        return ApiCallExecutor.execute(
            this,
            "CommentRemoteStoreImpl",
            call,
            { it: ApiSuccessRepresentation<List<CommentApiRepresentation>, CommentAdditionalDataApiRepresentation>? -> it != null },
            { it: Response<ApiSuccessRepresentation<List<CommentApiRepresentation>, CommentAdditionalDataApiRepresentation>> -> it.body() },
            { body -> body!!.data.map { it.toComment() } to body.cursors?.next?.get("after") },
            ::toFailure,
        )
    }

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
