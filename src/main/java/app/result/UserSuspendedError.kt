/*
 * Failure whose message may be null, with equality based on message.
 */
package app.result

data class UserSuspendedError(val message: String?) : Failure
