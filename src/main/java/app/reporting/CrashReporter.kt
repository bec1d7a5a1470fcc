package app.reporting

import android.content.Context
import timber.log.Timber

/**
 * The app's crash reporting: installed as the default uncaught exception handler, it logs a crash
 * and hands it on to the handler it replaced; [recordException] logs an error that did not crash.
 */
class CrashReporter(
    private val previousHandler: Thread.UncaughtExceptionHandler?,
    context: Context?,
) : Thread.UncaughtExceptionHandler {

    init {
        if (context != null) instance = this
    }

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        Timber.e(throwable, "Crash in thread %s", thread.name)
        previousHandler?.uncaughtException(thread, throwable)
    }

    /** The values that go with the reports from now on (key: value). */
    val core = ReportValues()

    fun recordException(throwable: Throwable) {
        Timber.w(throwable, "Non-fatal error %s", core)
    }

    fun putLong(value: Long, key: String) = core.putValue(key, value.toString())

    fun putString(key: String, value: String?) = core.putValue(key, value)

    companion object {
        private var instance: CrashReporter? = null

        /** The installed reporter, or one that only logs while none is installed. */
        @JvmStatic
        fun getInstance(): CrashReporter = instance ?: CrashReporter(null, null)

        @JvmStatic
        fun logNonFatal(throwable: Throwable) = getInstance().recordException(throwable)
    }
}
