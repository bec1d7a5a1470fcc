package app.mapping

import app.result.Result

/** The value of a Success, or null for a Failure. */
fun <T> Result<T>.valueOrNull(): T? = (this as? Result.Success<T>)?.value
