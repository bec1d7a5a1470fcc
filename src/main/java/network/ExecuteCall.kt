package network

import app.network.ApiCallExecutor
import app.remote.ErrorAnswerReader
import app.result.Result
import retrofit2.Call

/**
 * Runs a call of [store] whose answer carries no data: success when the server accepts it, else the
 * failure the store reads from the error answer. [mapper], when given, sees the body first.
 */
suspend fun executeCall(
    mapper: ((Any?) -> Unit)?,
    call: Call<*>,
    store: ErrorAnswerReader,
    tag: String,
): Result<Unit> = ApiCallExecutor.execute(
    store = store,
    tag = tag,
    call = call,
    isValid = { true },
    prepareData = { it.body() },
    mapper = { body -> mapper?.invoke(body) ?: Unit },
    errorMapper = store::toFailure,
)
