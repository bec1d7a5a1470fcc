/*
 * Parses a response as an error using the owning client's moshi; because there is only an else
 * branch, every index behaves the same.
 */
package app.api

import app.network.adapter.AppHelpers
import retrofit2.Response

class ResponseMapper(val owner: ActivityApiClient, val index: Int) : (Response<*>) -> Any? {
   override fun invoke(resp: Response<*>) = when(index) {
        else -> AppHelpers.parseErrorResponse(owner, owner.moshi, resp)
   }
}
