/*
 * Every overload forwards to the five-argument log, filling in debug as the priority unless a
 * priority or a named level is given, and a null throwable where none is passed. That method picks
 * the Timber tag and formats the message, so tag and format rules live in one place.
 */
package logging

import android.util.Log
import timber.log.Timber

/**
 * Logging with an area and a tag, through the Timber tree that the application plants. A call
 * without a priority logs at debug level.
 */
object Logger2 {
    @JvmStatic
    @JvmOverloads
    fun log(category: LogCategory, tag: String?, message: String, throwable: Throwable? = null) {
        log(Log.DEBUG, category, throwable, tag, message)
    }

    @JvmStatic
    fun log(category: LogCategory, throwable: Throwable?, tag: String?, message: String) {
        log(Log.DEBUG, category, throwable, tag, message)
    }

    @JvmStatic
    fun log(priority: Int, category: LogCategory, tag: String?, message: String) {
        log(priority, category, null, tag, message)
    }

    @JvmStatic
    fun log(priority: Int, category: LogCategory, throwable: Throwable?, tag: String?, message: String?) {
        // A null tag falls back to the category name, and a null message becomes empty. For
        // example, API_CALL with a null tag and message "x" logs "[API_CALL] x" under the tag
        // "API_CALL".
        Timber.tag(tag ?: category.name).log(priority, throwable, "[%s] %s", category.name, message.orEmpty())
    }

    @JvmStatic
    fun logWithLevel(category: LogCategory, tag: String?, message: String, throwable: Throwable?) {
        // Logs at debug; this overload takes no level of its own.
        log(Log.DEBUG, category, throwable, tag, message)
    }

    @JvmStatic
    fun println(priority: Int, category: LogCategory, tag: String?, message: String) {
        // Does the same as the four-argument log with a priority: no throwable, at the given
        // priority.
        log(priority, category, null, tag, message)
    }

    @JvmStatic
    fun d(category: LogCategory, tag: String?, message: String, throwable: Throwable?) {
        log(Log.DEBUG, category, throwable, tag, message)
    }

    @JvmStatic
    fun info(category: LogCategory, tag: String?, message: String, throwable: Throwable?) {
        log(Log.INFO, category, throwable, tag, message)
    }

    @JvmStatic
    fun warn(category: LogCategory, tag: String?, message: String) {
        log(Log.WARN, category, null, tag, message)
    }

    @JvmStatic
    fun e(category: LogCategory, tag: String?, message: String) {
        log(Log.ERROR, category, null, tag, message)
    }

    @JvmStatic
    fun d(category: LogCategory, tag: String?, message: String) {
        log(Log.DEBUG, category, null, tag, message)
    }

    @JvmStatic
    fun e(category: LogCategory, tag: String?, message: String, throwable: Throwable?) {
        log(Log.ERROR, category, throwable, tag, message)
    }
}
