package app.result

import app.reporting.CrashReporter
import errorlogging.ErrorLoggable

/** Reports a fault the app goes on from to the crash reporter, with its parameters when it has some. */
object ErrorReporter {
    @JvmStatic
    fun report(throwable: Throwable) {
        if (throwable is ErrorLoggable) throwable.logParams()
        CrashReporter.logNonFatal(throwable)
    }
}
