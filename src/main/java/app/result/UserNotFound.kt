package app.result

/**
 * Failure for a missing user; its text overrides the message declared by AbstractFailure.
 */
data class UserNotFound(override val message: String) : AbstractFailure()
