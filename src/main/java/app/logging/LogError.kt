package app.logging

import timber.log.Timber

/** Logs an error of the app with its tag, message and throwable. */
fun logError(tag: String, message: String? = null, throwable: Throwable? = null) {
    Timber.tag(tag).e(throwable, message ?: "")
}
