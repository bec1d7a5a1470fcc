package app.templates

import app.result.DefaultGlobalError
import app.result.Result
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

/** Runs a store's task on a dispatcher. */
object TopDisplayTemplateParser {

    suspend fun <S, T> runOnDispatcher(store: S, context: CoroutineContext, task: suspend (S) -> Result<T>): Result<T> =
        withContext(context) { task(store) }

    /** Like [runOnDispatcher], but an exception of the task becomes a Failure. */
    suspend fun <S, T> runCatchingOnDispatcher(store: S, context: CoroutineContext, task: suspend (S) -> Result<T>): Result<T> =
        withContext(context) {
            try {
                task(store)
            } catch (e: Exception) {
                Result.Failure(DefaultGlobalError(e, false))
            }
        }
}
