package logutil

import logging.LogCategory
import logging.Logger2

/** Logs a count the loaders found: [message] followed by [count]. */
object LogHelper {
    @JvmStatic
    fun logCount(count: Int, category: LogCategory, throwable: Throwable?, message: String, tag: String?) =
        Logger2.log(category, tag, message + count, throwable)
}
