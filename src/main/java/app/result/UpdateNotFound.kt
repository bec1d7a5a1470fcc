package app.result

/**
 * Failure for a missing update; its text overrides the message declared by AbstractFailure.
 */
data class UpdateNotFound(override val message: String) : AbstractFailure()
