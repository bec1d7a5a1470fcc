/*
 * Parses any response as an error using the owning store's moshi; the index is unused.
 */
package app.api

import app.network.adapter.AppHelpers
import retrofit2.Response

class ResponseHandler2(val owner: UserRemoteStoreImpl, val index: Int) : (Response<*>) -> Any? {
    override fun invoke(response: Response<*>) = AppHelpers.parseErrorResponse(owner, owner.moshi, response)
}
