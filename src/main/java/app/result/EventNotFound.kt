/*
 * Failure type for a missing event, described by its message.
 */
package app.result

data class EventNotFound(val message: String) : AbstractFailure() {
    override fun getDescription(): String = message
}
