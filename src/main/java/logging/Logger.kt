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
}
