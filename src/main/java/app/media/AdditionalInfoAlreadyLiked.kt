/*
 * ActivityInfoError case holding a nullable message; equality compares the message.
 */
package app.media

data class AdditionalInfoAlreadyLiked(
    val message: String?
) : ActivityInfoError
