package logging

import timber.log.Timber

/**
 * Debug logging through the Timber tree that the application plants.
 */
object Logger {
    @JvmStatic
    fun d(category: LogCategory, tag: String, message: String) {
        Timber.tag(tag).d("[%s] %s", category.name, message)
    }

    /** Debug logging with the error that goes with it, if any. */
    @JvmStatic
    fun log(category: LogCategory, tag: String, message: String, throwable: Throwable?) {
        Timber.tag(tag).d(throwable, "[%s] %s", category.name, message)
    }
}
