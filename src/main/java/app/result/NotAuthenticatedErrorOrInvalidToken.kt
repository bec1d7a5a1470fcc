/*
 * Failure whose message may be null, with equality based on message.
 */
package app.result

data class NotAuthenticatedErrorOrInvalidToken(val message: String?) : Failure
