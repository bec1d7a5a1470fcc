package execution

import app.result.DefaultGlobalError
import app.result.Result
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/** Runs [operation] on [this] DAO on [dispatcher]; an exception becomes a Failure. */
suspend fun <D, T> D.runOnDispatcher(dispatcher: CoroutineDispatcher, operation: suspend D.() -> T): Result<T> =
    withContext(dispatcher) { runWithDao(operation) }

/** Runs [operation] on [this] DAO where the caller runs; an exception becomes a Failure. */
suspend fun <D, T> D.runWithDao(operation: suspend D.() -> T): Result<T> =
    try {
        Result.Success(operation())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.Failure(DefaultGlobalError(e))
    }
