/*
 * Failure type for a missing comment, described by its message.
 */
package app.result

data class CommentNotFound(val message: String) : AbstractFailure() {
    override fun getDescription(): String = message
}
