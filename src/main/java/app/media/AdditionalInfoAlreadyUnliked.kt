/*
 * ActivityInfoError case holding a nullable message; equality compares the message.
 */
package app.media

data class AdditionalInfoAlreadyUnliked(
    val message: String?
) : ActivityInfoError
