package app.remote

import app.result.Failure
import retrofit2.Response

/** A remote store that reads the failure its calls' error answers name. */
interface ErrorAnswerReader {
    fun toFailure(response: Response<*>): Failure
}
