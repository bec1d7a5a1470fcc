/*
 * Runs a block and wraps its value in Success. Cancellation is rethrown to keep coroutine
 * cancellation working, and any other throwable becomes a logged DefaultGlobalError failure.
 */
package app.result

import app.result.Result.Failure as Failed
import app.result.Result
import app.result.Result.Success
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

suspend fun <T> CoroutineScope.wrappingCatching(block: suspend CoroutineScope.() -> T): Result<T> =
    try {
        Success(block())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Failed(DefaultGlobalError(throwable = e, logException = true))
    }
