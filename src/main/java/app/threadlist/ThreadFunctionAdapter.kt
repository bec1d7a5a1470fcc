/*
 * A function reference whose invoke routes each call by callbackId to a different target. It casts
 * the bound receiver and the single argument to the types that branch expects. Ids 0 to 5 are UI
 * callbacks on ThreadListViewModel2 or OptInResult, and they return Unit. Ids 6 to 28, and the
 * else branch, turn an ApiResponse into a result for UserRemoteStoreImpl or
 * CommentRemoteStoreImpl. Some of these branches extract the response data, some delegate to a
 * mapping method on the store, and some parse an error body into a Failure. If the receiver or
 * argument does not match the branch's expected type, a ClassCastException is thrown.
 */
package app.threadlist

import androidx.lifecycle.viewModelScope
import app.api.CommentRemoteStoreImpl
import app.api.UserRemoteStoreImpl
import app.details.UserFullPrivateAndAdditional
import app.display.Displayable
import subscription.ErrorMapper
import app.network.adapter.AppHelpers
import app.network.api.ApiResponse
import app.threadlist.OptInResult
import app.result.Result.Failure
import com.pelnono.network.apirepresentation.ApiErrorRepresentation
import com.pelnono.network.apirepresentation.ApiSuccessRepresentation
import com.pelnono.network.apirepresentation.CommentApiRepresentation
import com.pelnono.network.apirepresentation.UserAdditionalDataApiRepresentation
import com.pelnono.network.apirepresentation.UserFullPrivateApiRepresentation
import com.pelnono.presentation.model.Criteria
import com.pelnono.presentation.thread.composables.SearchInfoType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import java.lang.reflect.ParameterizedType
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.launch

/**
 * Function reference shared by view model and remote store callbacks;
 * [callbackId] selects which target the call is routed to.
 */
class ThreadFunctionAdapter(
    arity: Int,
    receiver: Any?,
    ownerClass: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val callbackId: Int,
) : FunctionReferenceImpl(arity, receiver, ownerClass, name, signature, flags), Function1<Any?, Any?> {

    /**
     * The return type is Any? so one class can serve both the Unit-returning UI callbacks and the
     * response mappers that return values.
     */
    override fun invoke(p1: Any?): Any? {
        // Every branch returns directly. Any callbackId above 28, or any negative id, goes to the
        // else branch and is treated as a CommentRemoteStoreImpl empty-response mapping.
        when (callbackId) {
            0 -> {
                val card = p1 as Displayable
                (this.receiver as ThreadListViewModel2).onItemClicked(card)
                return Unit
            }
            // The launch is not awaited. The click returns Unit at once, and
            // LaunchThreadEventCoroutine runs later on the default dispatcher.
            1 -> {
                val card = p1 as Displayable
                val vm = this.receiver as ThreadListViewModel2
                vm.viewModelScope.launch(vm.dispatcherProvider.default, block = LaunchThreadEventCoroutine(vm, card))
                return Unit
            }
            // The criteria are read at click time and captured in the GalleryApi command. Criteria
            // changes made after the click do not reach that command.
            2 -> {
                val searchInfoType = p1 as SearchInfoType
                val vm = this.receiver as ThreadListViewModel2
                val currentCriteria: Criteria = vm.criteria
                vm.commandDispatcher.dispatch(GalleryApi(searchInfoType, currentCriteria))
                return Unit
            }
            3 -> {
                val hideExpired = p1 as Boolean
                val vm = this.receiver as ThreadListViewModel2
                vm.commandDispatcher.dispatch(ToggleHideExpired(hideExpired))
                return Unit
            }
            // As with id 1, the launch is not awaited, so the keyword is handed to
            // KeywordAddCoroutine asynchronously.
            4 -> {
                val keyword = p1 as String
                val vm = this.receiver as ThreadListViewModel2
                vm.viewModelScope.launch(vm.dispatcherProvider.default, block = KeywordAddCoroutine(vm, keyword))
                return Unit
            }
            // The new state is stored first, and only then is onStateChanged called with the same
            // value. A listener that reads the current state therefore sees the value it was
            // notified with.
            5 -> {
                val selected = p1 as Boolean
                val optIn = this.receiver as OptInResult
                optIn.setCurrentState(selected)
                optIn.onStateChanged.invoke(selected)
                return Unit
            }
            // Ids 6, 8, 9, 11, 19, 22, 25 and 27 follow the same steps and differ only in the
            // store's Moshi instance and the ErrorMapper argument. Each builds an adapter for
            // ApiErrorRepresentation<Void>, parses the error body with it, and wraps the result in
            // Failure. For example, id 8 uses ErrorMapper(5) and id 19 uses ErrorMapper(10).
            6 -> {
                val response = p1 as ApiResponse<*>
                val store = this.receiver as UserRemoteStoreImpl
                // The Void type argument means the parsed error representation carries no typed
                // payload.
                val type: ParameterizedType = Types.newParameterizedType(ApiErrorRepresentation::class.java, Void::class.java)
                val adapter: JsonAdapter<Any> = store.moshi.adapter(type)
                val error = AppHelpers.parseErrorResponse(response, adapter, ErrorMapper(6))
                return Failure(error)
            }
            7 -> {
                val response = p1 as ApiResponse<*>
                // The !! throws a NullPointerException when the response has no body. The casts
                // below fail if data or additionalData is of another type. This branch does not
                // use the receiver.
                val representation = response.body!! as ApiSuccessRepresentation<*, *>
                val data = representation.data as UserFullPrivateApiRepresentation
                val additionalData = representation.additionalData as UserAdditionalDataApiRepresentation
                return UserFullPrivateAndAdditional(data, additionalData)
            }
            8 -> {
                val response = p1 as ApiResponse<*>
                val store = this.receiver as UserRemoteStoreImpl
                val type: ParameterizedType = Types.newParameterizedType(ApiErrorRepresentation::class.java, Void::class.java)
                val adapter: JsonAdapter<Any> = store.moshi.adapter(type)
                val error = AppHelpers.parseErrorResponse(response, adapter, ErrorMapper(5))
                return Failure(error)
            }
            9 -> {
                val response = p1 as ApiResponse<*>
                val store = this.receiver as UserRemoteStoreImpl
                val type: ParameterizedType = Types.newParameterizedType(ApiErrorRepresentation::class.java, Void::class.java)
                val adapter: JsonAdapter<Any> = store.moshi.adapter(type)
                val error = AppHelpers.parseErrorResponse(response, adapter, ErrorMapper(4))
                return Failure(error)
            }
            // Ids 10, 12, 14, 16, 18 and 26 only extract the response data and cast it. The
            // receiver is not touched in these branches.
            10 -> return AppHelpers.extractResponseData(p1 as ApiResponse<*>) as UserFullPrivateApiRepresentation
            11 -> {
                val response = p1 as ApiResponse<*>
                val store = this.receiver as UserRemoteStoreImpl
                val type: ParameterizedType = Types.newParameterizedType(ApiErrorRepresentation::class.java, Void::class.java)
                val adapter: JsonAdapter<Any> = store.moshi.adapter(type)
                val error = AppHelpers.parseErrorResponse(response, adapter, ErrorMapper(3))
                return Failure(error)
            }
            12 -> return AppHelpers.extractResponseData(p1 as ApiResponse<*>) as CommentApiRepresentation
            // Error mapping for id 13 is left to the comment store's own method instead of the
            // inline Moshi parsing used elsewhere.
            13 -> return (this.receiver as CommentRemoteStoreImpl).mapErrorResponse(p1 as ApiResponse<*>)
            14 -> return AppHelpers.extractResponseData(p1 as ApiResponse<*>) as CommentApiRepresentation
            // Ids 15 and 17 share the validation-error mapping on the comment store.
            15 -> return (this.receiver as CommentRemoteStoreImpl).mapValidationErrorResponse(p1 as ApiResponse<*>)
            16 -> return AppHelpers.extractResponseData(p1 as ApiResponse<*>) as CommentApiRepresentation
            17 -> return (this.receiver as CommentRemoteStoreImpl).mapValidationErrorResponse(p1 as ApiResponse<*>)
            18 -> return AppHelpers.extractResponseData(p1 as ApiResponse<*>) as CommentApiRepresentation
            19 -> {
                val response = p1 as ApiResponse<*>
                val store = this.receiver as CommentRemoteStoreImpl
                val type: ParameterizedType = Types.newParameterizedType(ApiErrorRepresentation::class.java, Void::class.java)
                val adapter: JsonAdapter<Any> = store.moshi.adapter(type)
                val error = AppHelpers.parseErrorResponse(response, adapter, ErrorMapper(10))
                return Failure(error)
            }
            // Ids 20, 23 and 28 share mapSuccessResponse. Ids 21, 24 and the else branch share
            // mapEmptyResponse.
            20 -> return (this.receiver as CommentRemoteStoreImpl).mapSuccessResponse(p1 as ApiResponse<*>)
            21 -> return (this.receiver as CommentRemoteStoreImpl).mapEmptyResponse(p1 as ApiResponse<*>)
            22 -> {
                val response = p1 as ApiResponse<*>
                val store = this.receiver as CommentRemoteStoreImpl
                val type: ParameterizedType = Types.newParameterizedType(ApiErrorRepresentation::class.java, Void::class.java)
                val adapter: JsonAdapter<Any> = store.moshi.adapter(type)
                val error = AppHelpers.parseErrorResponse(response, adapter, ErrorMapper(15))
                return Failure(error)
            }
            23 -> return (this.receiver as CommentRemoteStoreImpl).mapSuccessResponse(p1 as ApiResponse<*>)
            24 -> return (this.receiver as CommentRemoteStoreImpl).mapEmptyResponse(p1 as ApiResponse<*>)
            25 -> {
                val response = p1 as ApiResponse<*>
                val store = this.receiver as CommentRemoteStoreImpl
                val type: ParameterizedType = Types.newParameterizedType(ApiErrorRepresentation::class.java, Void::class.java)
                val adapter: JsonAdapter<Any> = store.moshi.adapter(type)
                val error = AppHelpers.parseErrorResponse(response, adapter, ErrorMapper(11))
                return Failure(error)
            }
            // Only the outer List type is checked, so element types are not verified here.
            26 -> return AppHelpers.extractResponseData(p1 as ApiResponse<*>) as List<*>
            27 -> {
                val response = p1 as ApiResponse<*>
                val store = this.receiver as CommentRemoteStoreImpl
                val type: ParameterizedType = Types.newParameterizedType(ApiErrorRepresentation::class.java, Void::class.java)
                val adapter: JsonAdapter<Any> = store.moshi.adapter(type)
                val error = AppHelpers.parseErrorResponse(response, adapter, ErrorMapper(14))
                return Failure(error)
            }
            28 -> return (this.receiver as CommentRemoteStoreImpl).mapSuccessResponse(p1 as ApiResponse<*>)
            else -> return (this.receiver as CommentRemoteStoreImpl).mapEmptyResponse(p1 as ApiResponse<*>)
        }
    }
}
