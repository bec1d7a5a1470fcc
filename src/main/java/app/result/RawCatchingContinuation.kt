/*
 * Runs a block that already returns a Result. Cancellation is rethrown so the coroutine still
 * stops, and any other throwable becomes a logged failure.
 */
package app.result

import app.result.Result.Failure as Failed
import app.result.Result
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

suspend fun <T> CoroutineScope.rawCatching(block: suspend CoroutineScope.() -> Result<T>): Result<T> =
    try {
        block()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Failed(DefaultGlobalError(throwable = e, logException = true))
    }
