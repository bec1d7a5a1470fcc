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

    /** Debug logging with the error that goes with it, if any, given before the tag. */
    @JvmStatic
    fun log(category: LogCategory, throwable: Throwable?, tag: String, message: String) = log(category, tag, message, throwable)

    /** Logging at [priority], an android.util.Log level. */
    @JvmStatic
    fun log(priority: Int, category: LogCategory, tag: String, message: String) {
        Timber.tag(tag).log(priority, "[%s] %s", category.name, message)
    }
}
