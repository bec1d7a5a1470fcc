package app.result

/**
 * Failure for a missing thread; its text overrides the message declared by AbstractFailure.
 */
data class ThreadNotFound(override val message: String) : AbstractFailure()
