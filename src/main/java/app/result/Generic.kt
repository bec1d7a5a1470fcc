/*
 * Failure type with a free-form message used as its description.
 */
package app.result

data class Generic(val message: String) : AbstractFailure() {
    override fun getDescription(): String = message
}
