package logging

import timber.log.Timber

/** The app's error log, reached as AppLogger or AppLogger.instance. */
object AppLogger {
    @JvmStatic
    val instance: AppLogger get() = this

    /** Logs [message] with [throwable] as an error. */
    fun error(message: String, throwable: Throwable?) {
        Timber.tag("AppLogger").e(throwable, message)
    }
}
