package app.result

/**
 * Failure for a missing update; its text is the description AbstractFailure asks for.
 */
data class UpdateNotFound(val message: String) : AbstractFailure() {
    override fun getDescription(): String = message
}
