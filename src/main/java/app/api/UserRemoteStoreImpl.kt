/*
 * Loads a full user record through UserApi and turns failed responses into Failure values, using
 * the same shared runTransactionAsync and runQueryWithParams helpers. The object acts as its own
 * ApiCallFactory, so the helpers receive it and can reach executeSuspend, executeWithCallback and
 * createAdapter. Body and error handling for fetchUserFull are passed as StoreCallReference
 * objects with kinds 23 and 24.
 */
package app.api

import com.pelnono.network.apirepresentation.ApiErrorRepresentation
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.api.ApiClient
import app.result.Result.Failure
import subscription.ErrorMapper
import errors.SpecificError
import remote.parseErrorBody
import remote.parseErrorBodyOrDefault
import remote.runQueryWithParams
import remote.runTransactionAsync
import responses.ResponseMapper
import retrofit2.Call
import retrofit2.Response
import tracing.RemoteTracer

internal class UserRemoteStoreImpl(
  private val api: UserApi,
  private val moshi: Moshi,
  private val client: ApiClient,
  private val mapper: ErrorMapper,
  private val tracer: RemoteTracer
) : ApiCallFactory {

  /**
   * A null acceptNsfw is sent as false. The call uses SaveResultAction(2),
   * UserResultCheck.INSTANCE and StoreResultCallback(this, 4), and returns whatever
   * runTransactionAsync returns.
   */
  suspend fun fetchUserFull(
    userId: Long,
    tokenRequired: Boolean,
    acceptNsfw: Boolean?
  ): Any? {
    return runTransactionAsync(
      performApi = api.getUser(userId, tokenRequired, acceptNsfw ?: false),
      saveResult = SaveResultAction(2),
      getThenSaveApiResult = UserResultCheck.INSTANCE,
      callback = StoreCallReference(1, this, UserRemoteStoreImpl::class.java, "prepareUserFullAndAdditionalData",
        "prepareUserFullAndAdditionalData(Lretrofit2/Response;)Lcom/pelnono/network/model/UserFullAndAdditionalData;",
        0, 23),
      callbackLambda = StoreCallReference(1, this, UserRemoteStoreImpl::class.java, "toGetUserByIdSpecificError",
        "toGetUserByIdSpecificError(Lretrofit2/Response;)Lcom/pelnono/commontools/Failure;", 0, 24),
      tag = "UserRemoteStoreImpl", callbackMapping = StoreResultCallback(this, 4), apiCallFactory = this
    )
  }

  /**
   * Parses the error body with parseErrorBodyOrDefault rather than parseErrorBody and maps it with
   * FailureMapping(17).
   */
  internal fun toVoidResult(it: Response<*>): Failure {
    return Failure(parseErrorBodyOrDefault(it, moshi.adapter<ApiErrorRepresentation<Void>>(Types.newParameterizedType(ApiErrorRepresentation::class.java, Void::class.java)),FailureMapping(17)))
  }

  /**
   * Identical to toVoidResult except that the mapping is FailureMapping(13).
   */
  internal fun toVoidResultAlt(it: Response<*>): Failure {
    return Failure(parseErrorBodyOrDefault(it, moshi.adapter<ApiErrorRepresentation<Void>>(Types.newParameterizedType(ApiErrorRepresentation::class.java, Void::class.java)),FailureMapping(13)))
  }

  /**
   * Passes every argument unchanged to runTransactionAsync with this instance as apiCallFactory.
   */
  override suspend fun executeSuspend(
    tag: String?,
    performApi: Call<*>,
    saveResult: LiveDataSlot,
    getThenSaveApiResult: (Any?) -> Any?,
    callback: (Response<*>) -> Any?,
    callbackMapping: suspend (Any?) -> Unit,
    callbackLambda: (Response<*>) -> Any?
  ): Any? {
    return runTransactionAsync(
      performApi = performApi, saveResult = saveResult,
      getThenSaveApiResult = getThenSaveApiResult, callback = callback, callbackLambda = callbackLambda,
      tag = tag, callbackMapping = callbackMapping, apiCallFactory = this
    )
  }

  /**
   * Returns parseErrorBody's result directly, without the Failure wrapper that toVoidResult adds.
   */
  override fun createAdapter(
    it: Response<*>,
    errorAdapter: JsonAdapter<*>,
    mapper: ResponseMapper
  ): SpecificError {
    return parseErrorBody(it, errorAdapter, mapper)
  }

  /**
   * Does the same pass-through as executeSuspend, but to runQueryWithParams.
   */
  override suspend fun executeWithCallback(
    tag: String?,
    performApi: Call<*>,
    saveResult: LiveDataSlot,
    getThenSaveApiResult: (Any?) -> Any?,
    callback: (Response<*>) -> Any?,
    callbackMapping: suspend (Any?) -> Unit,
    callbackLambda: (Response<*>) -> Any?
  ): Any? {
    return runQueryWithParams(
      performApi = performApi, getThenSaveApiResult = getThenSaveApiResult, callback = callback,
      callbackMapping = callbackMapping, callbackLambda = callbackLambda,
      saveResult = saveResult, tag = tag, apiCallFactory = this
    )
  }
}
