/*
 * Runs one of a fixed set of response handlers, chosen by an integer kind, so remote stores can
 * pass handlers to the shared request helpers as plain function objects. A store builds one
 * instance per callback and passes itself as receiver; the helpers then call invoke with the
 * Response. In DraraLixRemoteStoreImpl, consecutive kinds work as a pair: the even kind is the
 * callback that reads the body, and the odd kind is the callbackLambda that maps errors, for
 * example 8 and 9 for custom keyword subscriptions.
 */
package app.api

import com.pelnono.network.apirepresentation.ApiErrorRepresentation
import com.pelnono.network.apirepresentation.DeviceApiRepresentation
import com.pelnono.network.apirepresentation.DraraLixApiRepresentation
import com.pelnono.network.apirepresentation.MssuApiRepresentation
import com.pelnono.network.apirepresentation.MssuValidationError
import com.pelnono.network.apirepresentation.ThreadApiRepresentation
import com.pelnono.network.apirepresentation.ThreadFullApiRepresentation
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import app.result.Result.Failure
import kotlin.jvm.internal.FunctionReferenceImpl
import remote.extractResponseData
import remote.parseErrorBody
import responses.ResponseMapper
import retrofit2.Response

import java.lang.reflect.ParameterizedType

// Bound reference to a remote store's response handler; kind selects which handler runs.
internal class RemoteCallReference(
  arity: Int,
  receiver: Any?,
  owner: Class<*>,
  name: String,
  signature: String,
  flags: Int,
  val kind: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Response<out Any?>) -> Any? {
  /**
   * Even kinds from 0 to 28 unwrap the body with extractResponseData and never touch the receiver.
   * Odd kinds map the error response, and each one casts the receiver to a fixed store type. Kinds
   * 1–11 expect DraraLixRemoteStoreImpl, kind 13 expects MssuRemoteStoreImpl, and kinds 17 and
   * up expect ThreadRemoteStoreImpl. Pairing a kind with the wrong receiver throws
   * ClassCastException.
   */
  override fun invoke(p1: Response<out Any?>): Any? = when (kind) {
    // Kinds 0, 20 and 24 extract the body as Void.
    0 -> extractResponseData<Void>(
      p1,
    )
    1 -> (this.receiver as DraraLixRemoteStoreImpl).toSubscribeToKeywordsSpecificError(
      p1,
    )
    // Kinds 2, 4, 6 and 8 share the same List<DraraLixApiRepresentation> extraction, one for each
    // keyword endpoint in DraraLixRemoteStoreImpl.
    2 -> extractResponseData<List<DraraLixApiRepresentation>>(
      p1,
    )
    // Kinds 3, 5 and 7 all map errors through the receiver's method, which uses
    // ResponseMapper(19).
    3 -> (this.receiver as DraraLixRemoteStoreImpl).toSubscribedDraraLixListSpecificError(
      p1,
    )
    4 -> extractResponseData<List<DraraLixApiRepresentation>>(
      p1,
    )
    5 -> (this.receiver as DraraLixRemoteStoreImpl).toSubscribedDraraLixListSpecificError(
      p1,
    )
    6 -> extractResponseData<List<DraraLixApiRepresentation>>(
      p1,
    )
    7 -> (this.receiver as DraraLixRemoteStoreImpl).toSubscribedDraraLixListSpecificError(
      p1,
    )
    8 -> extractResponseData<List<DraraLixApiRepresentation>>(
      p1,
    )
    // Kind 9 repeats the receiver helpers' work inline, building the Void error adapter from the
    // receiver's internal moshi, but maps with ResponseMapper(20). A failed Custom-filter call in
    // fetchKeywordAlerts ends here.
    9 -> {
      val receiver = this.receiver as DraraLixRemoteStoreImpl
      val type: ParameterizedType = Types.newParameterizedType(ApiErrorRepresentation::class.java, Void::class.java)
      val adapter: JsonAdapter<ApiErrorRepresentation<Void>> = receiver.moshi.adapter(type)
      Failure(parseErrorBody(p1, adapter, ResponseMapper(20)))
    }
    // Kind 10 extracts a single DraraLixApiRepresentation rather than a list.
    10 -> extractResponseData<DraraLixApiRepresentation>(
      p1,
    )
    11 -> (this.receiver as DraraLixRemoteStoreImpl).toSubscribeToKeywordsSpecificError(
      p1,
    )
    12 -> extractResponseData<MssuApiRepresentation>(
      p1,
    )
    // Kind 13 parses errors whose payload type is MssuValidationError and maps them with
    // StoreFailureMapping(receiver, 3), which is bound to the same receiver.
    13 -> {
      val receiver = this.receiver as MssuRemoteStoreImpl
      val type: ParameterizedType = Types.newParameterizedType(ApiErrorRepresentation::class.java,
        MssuValidationError::class.java)
      val adapter: JsonAdapter<ApiErrorRepresentation<MssuValidationError>> = receiver.moshi.adapter(type)
      Failure(parseErrorBody(p1, adapter, StoreFailureMapping(receiver, 3)))
    }
    14 -> extractResponseData<DeviceApiRepresentation>(
      p1,
    )
    // Kind 15 extracts a list without fixing its element type.
    15 -> extractResponseData<List<*>>(
      p1,
    )
    16 -> extractResponseData<ThreadApiRepresentation>(
      p1,
    )
    17 -> (this.receiver as ThreadRemoteStoreImpl).toFollowUserByIdSpecificError(
      p1,
    )
    18 -> extractResponseData<ThreadFullApiRepresentation>(
      p1,
    )
    // Kind 19 builds the Void adapter inline, as kind 9 does, but maps with FailureMapping(4)
    // instead of a ResponseMapper.
    19 -> {
      val receiver = this.receiver as ThreadRemoteStoreImpl
      val type: ParameterizedType = Types.newParameterizedType(ApiErrorRepresentation::class.java, Void::class.java)
      val adapter: JsonAdapter<ApiErrorRepresentation<Void>> = receiver.moshi.adapter(type)
      Failure(parseErrorBody(p1, adapter, FailureMapping(4)))
    }
    20 -> extractResponseData<Void>(
      p1,
    )
    21 -> (this.receiver as ThreadRemoteStoreImpl).toBlockThreadAuthorByIdSpecificError(
      p1,
    )
    22 -> extractResponseData<ThreadFullApiRepresentation>(
      p1,
    )
    // Kind 23 is odd, yet it hands the response to the receiver's
    // prepareThreadFullAndAdditionalDataFromApi rather than to an error mapper.
    23 -> (this.receiver as ThreadRemoteStoreImpl).prepareThreadFullAndAdditionalDataFromApi(
      p1,
    )
    24 -> extractResponseData<Void>(
      p1,
    )
    25 -> (this.receiver as ThreadRemoteStoreImpl).toVoteByIdSpecificError(
      p1,
    )
    26 -> extractResponseData<ThreadFullApiRepresentation>(
      p1,
    )
    // Kinds 21 and 27 share toBlockThreadAuthorByIdSpecificError, and kind 25 shares
    // toVoteByIdSpecificError with the else branch.
    27 -> (this.receiver as ThreadRemoteStoreImpl).toBlockThreadAuthorByIdSpecificError(
      p1,
    )
    // Kind 28 is the last explicit case. Any other kind, such as 29 or a negative number, falls to
    // the else branch below and calls toVoteByIdSpecificError on a ThreadRemoteStoreImpl.
    28 -> extractResponseData<ThreadFullApiRepresentation>(
      p1,
    )
    else -> (this.receiver as ThreadRemoteStoreImpl).toVoteByIdSpecificError(
      p1,
    )
  }
}
