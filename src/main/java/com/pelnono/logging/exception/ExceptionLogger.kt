package com.pelnono.logging.exception

import timber.log.Timber

/** Reports the app's non-fatal faults ([LogException]) through the Timber tree the application plants. */
object ExceptionLogger {
    @JvmStatic
    fun log(exception: LogException) {
        Timber.tag("ExceptionLogger").e(exception)
    }
}
