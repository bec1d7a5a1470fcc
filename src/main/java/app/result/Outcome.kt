package app.result

/** A [Result] under the name some callers give it. */
typealias Outcome<T> = Result<T>
