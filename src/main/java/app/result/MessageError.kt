/*
 * Failure that carries a required, non-null message text.
 */
package app.result

data class MessageError(val message: String) : Failure
