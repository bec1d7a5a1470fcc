package app.result

/**
 * Failure for a missing user; its text is the description AbstractFailure asks for.
 */
data class UserNotFound(val message: String) : AbstractFailure() {
    override fun getDescription(): String = message
}
