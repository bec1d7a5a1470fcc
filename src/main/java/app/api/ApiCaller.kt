package app.api

import app.network.ApiCallExecutor
import app.result.Result
import retrofit2.Call

/** Calls the endpoints of [api]; the answer's body is the value of a Success. */
class ApiCaller<A>(val api: A) {

    suspend fun <B> call(tag: String, call: Call<B>): Result<B?> =
        ApiCallExecutor.execute(this, tag, call, { _: B? -> true }, { it.body() }, { it }, StoreCallback(this, 0))
}
