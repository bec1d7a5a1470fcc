package com.pelnono.logging.exception

/** A fault the app reports without stopping: each kind says what went wrong and with what. */
sealed class LogException(message: String, cause: Throwable? = null) : Exception(message, cause) {
    class UserNotFound(val userId: Long) : LogException("User not found: $userId")

    class ParcelableError(cause: Throwable) : LogException("Could not read a parcelable extra", cause)

    class LinkNotOpening(val uri: String) : LogException("Link not opening: $uri")

    class ActivityNotOpening(cause: Throwable, val uri: String) : LogException("No activity opens $uri", cause)

    class BasicBrowserIntentNotOpening(cause: Throwable, val uri: String) : LogException("No browser opens $uri", cause)

    class InvalidUri(cause: Throwable, val uri: String, val context: String? = null) :
        LogException("Invalid URI $uri" + (context?.let { " ($it)" } ?: ""), cause)

    object DraraLixDeviceNotFound : LogException("DraraLix device not found")

    /** Reports this through [ExceptionLogger]. */
    fun log() = ExceptionLogger.log(this)
}
