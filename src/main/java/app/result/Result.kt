package app.result

/**
 * The outcome of a call: [Success] with its value, or [Failure] with the error that stopped it.
 */
sealed class Result<out T> {

    data class Success<out T>(val value: T) : Result<T>() {
        /** The value, under the name some callers read it by. */
        val data: T get() = value
    }

    data class Failure(val error: app.result.Failure) : Result<Nothing>() {
        /** The error, under the name some callers read it by. */
        val throwable: app.result.Failure get() = error
    }
}
