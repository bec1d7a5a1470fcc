/*
 * Adapts comment endpoints of a Retrofit API to the shared request runners in AppHelpers, pairing
 * each call with blocks that turn a Response into parsed data or a Failure. fetchComment shows the
 * path: it builds the call, picks its transform, success and error blocks, and hands them with the
 * continuation to a shared runner. The override methods pass the caller's blocks straight through.
 * The error helpers share one pattern: they build an ApiErrorRepresentation adapter from the
 * injected Moshi and parse the error body with it.
 */
package app.api

import app.conversion.ResponseConverter
import coroutines.DispatcherProvider
import app.errors.ResponseMapper
import app.listing.CommentListing
import logging.Logger
import errors.ApiError
import app.network.adapter.AppHelpers
import inbox.data.PrevAndNextIdsHeaderResponse
import app.threadlist.ThreadFunctionAdapter
import app.transform.ResultTransformLambda
import app.api.ApiClient
import app.result.Result.Failure
import com.pelnono.network.apirepresentation.ApiErrorRepresentation
import com.pelnono.network.apirepresentation.ApiSuccessRepresentation
import com.pelnono.network.apirepresentation.CommentAdditionalDataApiRepresentation
import com.pelnono.network.apirepresentation.CommentApiRepresentation
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlin.coroutines.Continuation
import retrofit2.Call
import retrofit2.Response

import java.lang.reflect.ParameterizedType

/**
 * Every collaborator comes in through the constructor; api supplies the Call objects and moshi
 * builds the error-body adapters used by the failure helpers.
 */
class CommentRemoteStoreImpl(
    private val api: CommentApi,
    private val moshi: Moshi,
    val requestHandler: ApiClient,
    private val responseConverter: ResponseConverter,
    private val dispatcher: DispatcherProvider,
    private val logger: Logger
) : RemoteStore {

    // Reads the previous and next ids that the API sends in the response headers.
    fun parsePaginationHeaders(response: Response<*>): PrevAndNextIdsHeaderResponse {
        // The header is read from the raw OkHttp response, and an absent header gives null, so no
        // prev header means prevId is null.
        val prevHeader: String? = response.raw().headers.get("Pepper-Prev-Id")
        // toLongOrNull turns a non-numeric value into null rather than an error: "42" gives 42 and
        // "abc" gives null.
        val prevId: Long? = prevHeader?.toLongOrNull()
        val nextHeader: String? = response.raw().headers.get("Pepper-Next-Id")
        val nextId: Long? = nextHeader?.toLong()

        return PrevAndNextIdsHeaderResponse(prevId, nextId)
    }

    /**
     * Needs a non-null success body whose additionalData is a
     * CommentAdditionalDataApiRepresentation; a null body or null additionalData throws at the !!,
     * and a different type throws ClassCastException.
     */
    fun toCommentListing(response: Response<*>): CommentListing {
        // The List cast is unchecked because of type erasure, so element types are only checked
        // when elements are read later.
        val data: List<CommentApiRepresentation> =
            (response.body()!! as ApiSuccessRepresentation<*, *>).data as List<CommentApiRepresentation>
        val representation: CommentAdditionalDataApiRepresentation =
            (response.body()!! as ApiSuccessRepresentation<*, *>).additionalData!! as CommentAdditionalDataApiRepresentation
        // Arguments are positional, so their order must match CommentListing's constructor: data
        // first, then the listing context, pinned comments, pinned context, main comment and
        // thread from additionalData.
        return CommentListing(
            data,
            representation.commentListingContext,
            representation.pinnedComments,
            representation.pinnedCommentListingContext,
            representation.mainComment,
            representation.thread
        )
    }

    /**
     * The three failure helpers differ only in the parser and the ResponseMapper argument. This
     * one uses parseSpecificErrorBody and the other two use parseErrorBody, and each builds an
     * adapter for ApiErrorRepresentation<Void> and wraps the parsed error in a Failure.
     */
    fun toSpecificErrorFailure(response: Response<*>): Failure {
        val type: ParameterizedType =
            Types.newParameterizedType(ApiErrorRepresentation::class.java, Void::class.java)
        val adapter: JsonAdapter<ApiErrorRepresentation<Void>> = moshi.adapter(type)
        return Failure(AppHelpers.parseSpecificErrorBody(response, adapter, ResponseMapper(12)))
    }

    /**
     * Same as toMappedApiErrorFailure except for the mapper argument passed to parseErrorBody.
     */
    fun toApiErrorFailure(response: Response<*>): Failure {
        val type: ParameterizedType =
            Types.newParameterizedType(ApiErrorRepresentation::class.java, Void::class.java)
        val adapter: JsonAdapter<ApiErrorRepresentation<Void>> = moshi.adapter(type)
        return Failure(AppHelpers.parseErrorBody(response, adapter, ResponseMapper(9)))
    }

    fun toMappedApiErrorFailure(response: Response<*>): Failure {
        val type: ParameterizedType =
            Types.newParameterizedType(ApiErrorRepresentation::class.java, Void::class.java)
        val adapter: JsonAdapter<ApiErrorRepresentation<Void>> = moshi.adapter(type)
        return Failure(AppHelpers.parseErrorBody(response, adapter, ResponseMapper(13)))
    }

    /**
     * Returns whatever runTransactionAsync returns for the given continuation, so a caller
     * awaiting it gets the runner's result rather than a value built here.
     */
    fun fetchComment(commentId: Long, continuation: Continuation<Any?>): Any? {
        val apiCall: Call<ApiSuccessRepresentation<CommentApiRepresentation, Void>> = api.getComment(commentId)
        val dataTransform: ResultTransformLambda = ResultTransformLambda(17)
        val requestBlock: (Response<*>) -> Any? = RequestBlocks.COMMENT
        // This block and onComplete are bound to this instance and carry the target method's name
        // and JVM descriptor as string literals, which renaming or re-signing those methods would
        // not update.
        val onSuccess: (Response<*>) -> Any? = ThreadFunctionAdapter(1, this,
            CommentRemoteStoreImpl::class.java,
            "prepareData",
            "prepareData(Lretrofit2/Response;)Ljava/lang/Object;",
            0, 18)
        val onFailure: Function3<*, *, *, *> = AppComponent(this, 3)
        val onComplete: (Response<*>) -> Any? = ThreadFunctionAdapter(1, this,
            CommentRemoteStoreImpl::class.java,
            "toCommentSpecificError",
            "toCommentSpecificError(Lretrofit2/Response;)Lcom/pelnono/commontools/Failure;",
            0, 19)
        // The class name goes in the slot that executeSuspend fills with its dispatcher string.
        val loadingFlag: String = "CommentRemoteStoreImpl"
        return AppHelpers.runTransactionAsync(continuation, requestBlock, onSuccess, onComplete, dataTransform, onFailure, apiCall, this, loadingFlag)
    }

    /**
     * The dispatcher String parameter shadows the constructor's DispatcherProvider property.
     * Inside this method and executeWithCallback the name refers to the string, which is forwarded
     * as the last argument.
     */
    override fun executeSuspend(
        dispatcher: String,
        remoteCall: Call<*>,
        transform: ResultTransform,
        onSuccess: (Response<*>) -> Any?,
        onFailure: (Response<*>) -> Any?,
        errorMapper: Function3<*, *, *, *>,
        onComplete: (Response<*>) -> Any?,
        continuation: Continuation<Any?>
    ): Any? {
        return AppHelpers.runTransactionAsync(continuation, onSuccess, onFailure, onComplete, transform, errorMapper, remoteCall, this, dispatcher)
    }

    override fun executeWithCallback(
        dispatcher: String,
        remoteCall: Call<*>,
        transform: ResultTransform,
        onSuccess: (Response<*>) -> Any?,
        onFailure: (Response<*>) -> Any?,
        errorMapper: Function3<*, *, *, *>,
        callback: (Response<*>) -> Any?,
        continuation: Continuation<Any?>
    ): Any? {
        // Same forwarding as executeSuspend, but through runQueryWithParams, with callback taking
        // the slot that onComplete takes there.
        return AppHelpers.runQueryWithParams(continuation, onSuccess, onFailure, callback, transform, errorMapper, remoteCall, this, dispatcher)
    }

    /**
     * Despite its name, builds no adapter: it parses the error body with the given adapter and
     * mapper and returns the ApiError unwrapped, unlike the Failure helpers above.
     */
    override fun createAdapter(
        apiResponse: Response<*>,
        adapter: JsonAdapter<*>,
        mapper: ResponseMapper
    ): ApiError {
        return AppHelpers.parseErrorBody(apiResponse, adapter, mapper)
    }
}
