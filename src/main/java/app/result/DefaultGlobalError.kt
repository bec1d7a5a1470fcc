/*
 * Failure that wraps a throwable and logs it under the AppInternalError tag as soon as it is
 * constructed, unless logException is false.
 */
package app.result

import app.logging.logError

data class DefaultGlobalError(
    val throwable: Throwable = Exception("Default GlobalError.AppInternalError Exception"),
    val logException: Boolean = true,
) : Failure {
    init {
        if (logException) {
            logError("AppInternalError", throwable = throwable)
        }
    }

    override fun toString(): String = "Default(throwable=$throwable, logException=$logException)"
}
