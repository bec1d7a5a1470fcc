/*
 * VoteError case holding a nullable message; equality compares the message.
 */
package app.media

data class CouldNotVoteError(
    val message: String?
) : VoteError
