/*
 * FollowError case holding a nullable message; equality compares the message.
 */
package app.media

data class NotFollowingUser(
    val message: String?
) : FollowError
