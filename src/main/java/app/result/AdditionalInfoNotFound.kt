package app.result

/**
 * description is exactly the message given. Two instances with equal messages are equal.
 */
data class AdditionalInfoNotFound(val message: String) : AbstractFailure() {
    override val description: String
        get() = message
}
