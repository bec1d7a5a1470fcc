package app.mapping

import app.result.Result

/** The value of a Success, or null for a Failure. */
fun <T> Result<T>.valueOrNull(): T? = (this as? Result.Success<T>)?.value

/** The value of a Success, or [default] for a Failure. */
fun <T> Result<T>.valueOrDefault(default: T): T = (this as? Result.Success<T>)?.value ?: default
