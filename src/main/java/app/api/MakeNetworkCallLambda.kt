/*
 * Runs one prepared Retrofit call under executeWithRetry and turns the HTTP response into a
 * result. The call runs on the IO dispatcher. A non-null body is checked with the supplied
 * validator, and the supplied extractors and combiner build the success value. An empty body
 * counts as success only for 202 and 204; any other empty response goes to the failure handler.
 */
package app.api

import app.result.Result.Failure
import app.result.Result.Success
import com.pelnono.network.apirepresentation.ApiSuccessRepresentation
import com.pelnono.network.exception.InvalidDataFromApiException
import logging.LogSource
import app.result.UnexpectedServerResponseError
import java.net.HttpURLConnection.HTTP_ACCEPTED
import java.net.HttpURLConnection.HTTP_NO_CONTENT
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger2
import app.emoji.description.ResponseMapper
import network.executeWithRetry
import retrofit2.Call

class MakeNetworkCallLambda(
    private val endpointName: String,
    private val dataCombiner: ((Any?, Any?) -> Boolean),
    private val apiCall: Call<*>,
    private val remoteStore: ApiCallFactory,
    private val dataExtractor: ((Any?) -> Any?),
    private val additionalDataExtractor: ((Any?) -> Any?),
    private val resultCombiner: ((Any?, Any?) -> Any?),
    private val failureHandler: ((Any?) -> Any?)
) {
    suspend operator fun invoke(scope: CoroutineScope) =
        executeWithRetry(remoteStore, endpointName, ResponseMapper(22)) {
            val ws = withContext(Dispatchers.IO, ApiCallSuspendLambda(apiCall))
            // The cast is unchecked for the type arguments, so a body of another class fails here
            // with ClassCastException, while a missing body stays null and takes the status-code
            // branch.
            val body = ws.body() as ApiSuccessRepresentation<*, *>?
            this(ws.code())

            when {
                // Only the validator reads body.data and body.additionalData; both extractors
                // below get the whole response ws.
                body != null -> if (dataCombiner(
                        body.data,
                        body.additionalData
                    )
                ) Success(
                    resultCombiner(
                        dataExtractor(ws), additionalDataExtractor(ws)
                    )
                ) else {
                    Logger2.log(
                        8,
                        LogSource.LEGACY_KT,
                        null,
                        "RemoteStore",
                        "makeNetworkCall() API response is not valid."
                    )
                    Logger2.log(4, LogSource.LEGACY_KT, InvalidDataFromApiException(), "RemoteStore", null)
                    // Data that fails validation is logged twice, once as a message and once with
                    // an exception, and never reaches the extractors.
                    Failure(UnexpectedServerResponseError)
                }
                else -> when (ws.code()) {
                    // For example, a 204 with no body yields Success(Unit), while a 500 with no
                    // body returns whatever failureHandler makes of the response.
                    HTTP_ACCEPTED, HTTP_NO_CONTENT -> Success(Unit)
                    else -> failureHandler(ws)
                }
            }
        }
}
