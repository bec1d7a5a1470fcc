package app.result

/** A [Failure] under the name some callers give it. */
typealias AppError = Failure
