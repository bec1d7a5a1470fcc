package app.async

import app.result.Result

/** Reading the value of a result where the caller cannot wait for anything else. */
object BlockingCalls {
    /** The value of a Success, else [default]. */
    @JvmStatic
    fun <T> getOrDefault(result: Result<T>, default: T): T = (result as? Result.Success<T>)?.value ?: default
}
