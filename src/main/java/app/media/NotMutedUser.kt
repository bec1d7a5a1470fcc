/*
 * MuteError case holding a nullable message; equality compares the message.
 */
package app.media

data class NotMutedUser(
    val message: String?
) : MuteError
