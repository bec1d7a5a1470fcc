package app.api

import app.result.Failure
import app.result.InternalServerError
import app.result.UnauthorizedError
import core.ClientError
import retrofit2.Response

/**
 * Reads the Failure of an error answer of [store]'s calls from its status: 401 is an
 * [UnauthorizedError], another 4xx a [ClientError], anything else an [InternalServerError].
 */
class StoreCallback(val store: Any?, val kind: Int) : (Response<*>) -> Failure {
    override fun invoke(response: Response<*>): Failure = when (val status = response.code()) {
        401 -> UnauthorizedError.INSTANCE
        in 400..499 -> ClientError(status)
        else -> InternalServerError.INSTANCE
    }
}
