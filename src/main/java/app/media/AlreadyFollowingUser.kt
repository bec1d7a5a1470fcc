/*
 * FollowError case holding a nullable message; equality compares the message.
 */
package app.media

data class AlreadyFollowingUser(
    val message: String?
) : FollowError
