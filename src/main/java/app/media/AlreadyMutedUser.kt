/*
 * MuteError case holding a nullable message; equality compares the message.
 */
package app.media

data class AlreadyMutedUser(
    val message: String?
) : MuteError
