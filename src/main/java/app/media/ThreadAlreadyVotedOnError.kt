/*
 * VoteError case holding a nullable message; equality compares the message.
 */
package app.media

data class ThreadAlreadyVotedOnError(
    val message: String?
) : VoteError
