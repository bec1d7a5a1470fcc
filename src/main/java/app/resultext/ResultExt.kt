package app.resultext

import app.result.Result

/** The value of a success, or null for a failure. */
fun <T> Result<T>.getOrNull(): T? = (this as? Result.Success)?.value
