package app.result

/**
 * Failure for a missing thread; its text is the description AbstractFailure asks for.
 */
data class ThreadNotFound(val message: String) : AbstractFailure() {
    override fun getDescription(): String = message
}
