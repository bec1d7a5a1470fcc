/*
 * Fetches keyword lists from DraraLixApi and turns failed responses into Failure values, sending
 * every request through the shared runTransactionAsync and runQueryWithParams helpers. Each call
 * gives those helpers this instance as apiCallFactory, which exposes executeSuspend,
 * executeWithCallback and createAdapter on the same object. Body and error handling are passed as
 * RemoteCallReference objects whose kind number picks the handler: an even kind unwraps the body,
 * and the next odd kind maps the error. The moshi field is internal because RemoteCallReference
 * kind 9 reads it to build its own error adapter.
 */
package app.api

import com.pelnono.network.apirepresentation.ApiErrorRepresentation
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.result.Result.Failure
import errors.SpecificError
import filter.RemoteFilter
import remote.parseErrorBody
import remote.runQueryWithParams
import remote.runTransactionAsync
import responses.ResponseMapper
import retrofit2.Call
import retrofit2.Response
import saving.SaveResultActions
import store.KeywordAlertRemoteStore

internal class DraraLixRemoteStoreImpl(
  private val api: DraraLixApi,
  internal val moshi: Moshi
) : KeywordAlertRemoteStore, ApiCallFactory {

  /**
   * Wraps the parsed error body in a Failure, using an ApiErrorRepresentation<Void> adapter and
   * ResponseMapper(19). RemoteCallReference kinds 3, 5 and 7 route here, and those are the error
   * handlers for the Default, Second and Third filters in fetchKeywordAlerts.
   */
  internal fun toSubscribedDraraLixListSpecificError(it: Response<*>): Failure {
    return Failure(parseErrorBody(it, moshi.adapter<ApiErrorRepresentation<Void>>(Types.newParameterizedType(ApiErrorRepresentation::class.java, Void::class.java)),ResponseMapper(19)))
  }

  /**
   * Does the same parsing as the method above, but maps with ResponseMapper(18).
   * RemoteCallReference kinds 1 and 11 call it, and fetchKeywordAlerts uses neither of those
   * kinds.
   */
  internal fun toSubscribeToKeywordsSpecificError(it: Response<*>): Failure {
    return Failure(parseErrorBody(it, moshi.adapter<ApiErrorRepresentation<Void>>(Types.newParameterizedType(ApiErrorRepresentation::class.java, Void::class.java)),ResponseMapper(18)))
  }

  /**
   * Hands every argument unchanged to runTransactionAsync and adds this instance as
   * apiCallFactory.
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
   * Picks one of four endpoints by filter and returns whatever runTransactionAsync returns. Each
   * branch pairs an even callback kind with the next odd error kind and its own SaveResultActions
   * slot. For example, Default calls getPopularKeywords with slot 27 and kinds 6 and 7.
   */
  suspend fun fetchKeywordAlerts(remoteFilter: RemoteFilter): Any? {
    // Default, Second and Third are compared with ==. Custom is matched by type further down
    // because its value field is read.
    return if (remoteFilter == RemoteFilter.Default) {
      // The name and signature strings only go to FunctionReferenceImpl. What the reference
      // actually runs is decided by its last argument, kind.
      runTransactionAsync(
        performApi = api.getPopularKeywords("android"),
        saveResult = SaveResultActions(27),
        getThenSaveApiResult = DraraLixResultChecks.popularKeywords,
        callback = RemoteCallReference(1, this, DraraLixRemoteStoreImpl::class.java, "prepareData",
          "prepareData(Lretrofit2/Response;)Ljava/lang/Object;", 0, 6),
        callbackLambda = RemoteCallReference(1, this, DraraLixRemoteStoreImpl::class.java,
          "toSubscribedDraraLixListSpecificError",
          "toSubscribedDraraLixListSpecificError(Lretrofit2/Response;)Lcom/pelnono/commontools/Failure;", 0, 7),
        tag = "DraraLixRemoteStoreImpl",
        callbackMapping = DraraLixResultMappings.popularKeywords,
        apiCallFactory = this
      )
    } else if (remoteFilter == RemoteFilter.Second) {
      // Second fetches thread keyword suggestions into slot 26, with body kind 2 and error kind 3,
      // so errors end in ResponseMapper(19).
      runTransactionAsync(
        performApi = api.getThreadKeywordSuggestions("android"),
        saveResult = SaveResultActions(26),
        getThenSaveApiResult = DraraLixResultChecks.threadKeywordSuggestions,
        callback = RemoteCallReference(1, this, DraraLixRemoteStoreImpl::class.java, "prepareData",
          "prepareData(Lretrofit2/Response;)Ljava/lang/Object;", 0, 2),
        callbackLambda = RemoteCallReference(1, this, DraraLixRemoteStoreImpl::class.java,
          "toSubscribedDraraLixListSpecificError",
          "toSubscribedDraraLixListSpecificError(Lretrofit2/Response;)Lcom/pelnono/commontools/Failure;", 0, 3),
        tag = "DraraLixRemoteStoreImpl",
        callbackMapping = DraraLixResultMappings.threadKeywordSuggestions,
        apiCallFactory = this
      )
    } else if (remoteFilter == RemoteFilter.Third) {
      // Third fetches suggested group keywords into slot 29 with kinds 4 and 5, and its errors
      // also end in ResponseMapper(19).
      runTransactionAsync(
        performApi = api.getSuggestedGroupKeywords("android"),
        saveResult = SaveResultActions(29),
        getThenSaveApiResult = DraraLixResultChecks.suggestedGroupKeywords,
        callback = RemoteCallReference(1, this, DraraLixRemoteStoreImpl::class.java, "prepareData",
          "prepareData(Lretrofit2/Response;)Ljava/lang/Object;", 0, 4),
        callbackLambda = RemoteCallReference(1, this, DraraLixRemoteStoreImpl::class.java,
          "toSubscribedDraraLixListSpecificError",
          "toSubscribedDraraLixListSpecificError(Lretrofit2/Response;)Lcom/pelnono/commontools/Failure;", 0, 5),
        tag = "DraraLixRemoteStoreImpl",
        callbackMapping = DraraLixResultMappings.suggestedGroupKeywords,
        apiCallFactory = this
      )
    } else {
      // Any filter that matches none of the four cases throws NoWhenBranchMatchedException instead
      // of returning.
      if (remoteFilter !is RemoteFilter.Custom) {
        throw NoWhenBranchMatchedException()
      }
      // Custom sends its value to getKeywordSubscriptions and saves to slot 28. Its error kind 9
      // builds the adapter inside RemoteCallReference and maps with ResponseMapper(20), so this is
      // the one branch whose errors skip ResponseMapper(19). The toDraraLixSpecificError name
      // string has no effect on that.
      runTransactionAsync(
        performApi = api.getKeywordSubscriptions(remoteFilter.value),
        saveResult = SaveResultActions(28),
        getThenSaveApiResult = DraraLixResultChecks.keywordSubscriptions,
        callback = RemoteCallReference(1, this, DraraLixRemoteStoreImpl::class.java, "prepareData",
          "prepareData(Lretrofit2/Response;)Ljava/lang/Object;", 0, 8),
        callbackLambda = RemoteCallReference(1, this, DraraLixRemoteStoreImpl::class.java,
          "toDraraLixSpecificError",
          "toDraraLixSpecificError(Lretrofit2/Response;)Lcom/pelnono/commontools/Failure;", 0, 9),
        tag = "DraraLixRemoteStoreImpl",
        callbackMapping = DraraLixResultMappings.keywordSubscriptions,
        apiCallFactory = this
      )
    }
  }

  /**
   * Delegates straight to parseErrorBody with the caller's adapter and mapper and returns the
   * result without wrapping it in a Failure.
   */
  override fun createAdapter(
    it: Response<*>,
    errorAdapter: JsonAdapter<*>,
    mapper: ResponseMapper
  ): SpecificError {
    return parseErrorBody(it, errorAdapter, mapper)
  }

  /**
   * Works like executeSuspend but delegates to runQueryWithParams, passing the same arguments
   * through untouched with this as apiCallFactory.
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
