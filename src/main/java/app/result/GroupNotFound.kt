/*
 * Failure type for a missing group, described by its message.
 */
package app.result

data class GroupNotFound(val message: String) : AbstractFailure() {
    override fun getDescription(): String = message
}
