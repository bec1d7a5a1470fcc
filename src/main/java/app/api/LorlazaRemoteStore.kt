/*
 * Implements RemoteStore for the Lorlaza API by forwarding both execute variants and error-body
 * parsing to AppHelpers, passing itself as the store so the helpers can call back into it. Its
 * public moshi and messageMapper are read by ResponseHandler and LorlazaSubscriptionMapper, which
 * are built with a store instance. Private helpers turn a home representation into
 * LorlazaHomeData, mapping status and messages through subscriptionMapper, and read an unread
 * count from a response header.
 */
package app.api

import com.pelnono.network.apirepresentation.LorlazaHomeApiRepresentation
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import app.result.Result
import lorlaza.LorlazaHomeData
import lorlaza.LorlazaSubscriptionData
import logging.LogCategory
import errors.ApiError
import mapper.MessageMapper
import subscription.SubscriptionPair
import mapping.ResponseMapper
import app.notifications.OnboardingState
import app.network.adapter.AppHelpers
import retrofit2.Call
import retrofit2.Response
import subscription.LorlazaSubscriptionState
import tracking.CountLogger

class LorlazaRemoteStore(
    private val api: LorlazaApi,
    subscriptionProvider: com.facebook.e_2,
    private val subscriptionMapper: SubscriptionPair,
    val messageMapper: MessageMapper,
    val moshi: Moshi,
) : RemoteStore {
    /**
     * Arguments reach runTransactionAsync in a different order than they arrive (the five function
     * arguments first, then call, this store and resourceType), so keep this list in step with the
     * helper's signature.
     */
    override suspend fun executeSuspend(
        resourceType: String,
        call: Call<*>,
        mapper: LiveDataSlot,
        responseHandler: Function1<*, *>,
        mapClientError: Function1<*, *>,
        f: Function2<*, *, *>,
        g: Function1<*, *>,
    ): Result<*> = AppHelpers.runTransactionAsync(
        responseHandler,
        mapClientError,
        g,
        mapper,
        f,
        call,
        this,
        resourceType,
    )

    override fun createAdapter(
        responseHandler: Response<*>,
        i: JsonAdapter<*>,
        serialization: ResponseMapper,
    ): ApiError = AppHelpers.parseErrorBody(responseHandler, i, serialization)

    /**
     * Same argument reordering as executeSuspend, but routed to runQueryWithParams.
     */
    override suspend fun executeWithCallback(
        resourceType: String,
        call: Call<*>,
        mapper: LiveDataSlot,
        responseHandler: Function1<*, *>,
        mapClientError: Function1<*, *>,
        f: Function2<*, *, *>,
        g: Function1<*, *>,
    ): Result<*> = AppHelpers.runQueryWithParams(
        responseHandler,
        mapClientError,
        g,
        mapper,
        f,
        call,
        this,
        resourceType,
    )

    /**
     * Maps the Lorlaza home representation together with the unread newsletter count.
     */
    private fun LorlazaHomeApiRepresentation.toLorlazaHome(
        unreadCount: Int?,
    ): LorlazaHomeData {
        // local function for the mapping step
        fun mapSubscription(input: LorlazaHomeApiRepresentation): LorlazaSubscriptionData {
            // The when yields a value and has no else branch, so it must cover every status; a new
            // OnboardingState value will not compile until it is mapped here.
            val subscriptionState = when (subscriptionMapper.statusMapper.toStatus(input.subscriptionStatus)) {
                OnboardingState.SUBSCRIBED -> LorlazaSubscriptionState.SUBSCRIBED
                OnboardingState.UNSUBSCRIBED -> LorlazaSubscriptionState.UNSUBSCRIBED
            }
            val messages = subscriptionMapper.messagesMapper.mapMessages(input.messages)
            return LorlazaSubscriptionData(
                subscriptionState,
                messages,
            )
        }

        return LorlazaHomeData(
            mapSubscription(this),
            unreadCount,
        )
    }

    /**
     * Reads the unread Lorlaza newsletter count from the response headers.
     */
    private fun readUnreadCount(response: Response<*>): Int? {
        // OkHttp header lookup ignores case and returns null when the header is absent, which
        // leaves count null and skips logging.
        val headerValue = response.headers()["Pepper-Unread-Lorlaza-Newsletter-Count"]
        var count: Int? = null
        if (headerValue != null) {
            // toIntOrNull gives null for text that is not a whole number or exceeds Int range, so
            // "12" becomes 12 while "abc" or "3000000000" stays null; only valid counts are logged
            // and returned.
            val parsed = headerValue.toIntOrNull()
            if (parsed != null) {
                CountLogger.logCount(
                    parsed,
                    LogCategory.API_CALL,
                    null,
                    "readCount() Pepper-Unread-Lorlaza-Newsletter-Count = ",
                    "CounterHeaderHandler",
                )
                count = parsed
            }
        }
        return count
    }
}
