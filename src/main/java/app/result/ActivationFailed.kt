/*
 * Failure type whose description is exactly the message it carries.
 */
package app.result

data class ActivationFailed(val message: String) : AbstractFailure() {
    override fun getDescription(): String = message
}
