package app.logging

import timber.log.Timber

/**
 * Logs an error under [tag], with its [throwable] when there is one.
 */
fun logError(tag: String, message: String? = null, throwable: Throwable? = null) {
    Timber.tag(tag).e(throwable, message ?: throwable?.message ?: tag)
}
