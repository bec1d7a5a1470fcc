package app.errors

import timber.log.Timber

/** Reports an error of the app's own code (not of the network) to the error log. */
fun logNonNetworkError(error: Throwable) {
    Timber.tag("NonNetworkError").e(error)
}

/** Reports an error that made a result fail. */
fun logResultError(error: Throwable) {
    Timber.tag("ResultError").e(error)
}
