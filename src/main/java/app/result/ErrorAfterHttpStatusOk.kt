package app.result

/**
 * An [error] that occurred after an HTTP OK status was received.
 */
data class ErrorAfterHttpStatusOk(val error: Failure) : Failure
