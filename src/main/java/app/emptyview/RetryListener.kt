package app.emptyview

/** A screen whose empty view offers to load again after an error. */
interface RetryListener {
    fun onRetry()
}
