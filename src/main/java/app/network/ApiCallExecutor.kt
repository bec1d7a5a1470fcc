package app.network

import app.result.Failure
import app.result.NetworkError
import app.result.Result
import app.result.UnexpectedServerResponseError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Response
import java.io.IOException

/**
 * Runs a Retrofit call of a remote store on the IO dispatcher and turns its answer into a [Result]:
 * a successful answer is read with prepareData, checked with isValid and mapped; an error answer
 * becomes the Failure that errorMapper reads from it; no answer at all is a [NetworkError].
 */
object ApiCallExecutor {

    suspend fun <B, D, R> execute(
        store: Any?,
        tag: String,
        call: Call<B>,
        isValid: (D) -> Boolean,
        prepareData: (Response<B>) -> D,
        mapper: (D) -> R,
        errorMapper: (Response<B>) -> Failure,
    ): Result<R> = withContext(Dispatchers.IO) {
        try {
            val response = call.execute()
            if (!response.isSuccessful) {
                Result.Failure(errorMapper(response))
            } else {
                val data = prepareData(response)
                if (isValid(data)) Result.Success(mapper(data)) else Result.Failure(UnexpectedServerResponseError.INSTANCE)
            }
        } catch (e: IOException) {
            Result.Failure(NetworkError.INSTANCE)
        }
    }
}
