/*
 * Turns a Retrofit response into a Failure by handing the store, the store's Moshi instance and
 * the response to AppHelpers.parseErrorResponse. The caseIndex fixed at construction picks a
 * branch, and every branch, including else for values outside 0 to 3, makes that same call with
 * the same arguments.
 */
package app.api

import app.result.Result.Failure
import app.network.adapter.AppHelpers
import retrofit2.Response

class ResponseHandler(
    private val store: LorlazaRemoteStore,
    private val caseIndex: Int,
) : Function1<Response<*>, Failure> {
    override operator fun invoke(p1: Response<*>): Failure {
        val response = p1
        return when (caseIndex) {
            0 -> AppHelpers.parseErrorResponse(
                store,
                store.moshi,
                response,
            )
            1 -> AppHelpers.parseErrorResponse(
                store,
                store.moshi,
                response,
            )
            2 -> AppHelpers.parseErrorResponse(
                store,
                store.moshi,
                response,
            )
            3 -> AppHelpers.parseErrorResponse(
                store,
                store.moshi,
                response,
            )
            else -> AppHelpers.parseErrorResponse(
                store,
                store.moshi,
                response,
            )
        }
    }
}
