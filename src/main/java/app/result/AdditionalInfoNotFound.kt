/*
 * Failure type for missing additional info; its description is the message.
 */
package app.result

data class AdditionalInfoNotFound(val message: String) : AbstractFailure() {
    override fun getDescription(): String = message
}
