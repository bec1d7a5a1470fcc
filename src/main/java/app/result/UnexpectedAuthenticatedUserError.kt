/*
 * Failure with a required, non-null message, compared by that message.
 */
package app.result

data class UnexpectedAuthenticatedUserError(val message: String) : Failure
