package results

/** A result that failed with [error]; [acknowledge] marks the failure as reported. */
interface FailedResult {
    fun error(): Throwable
    fun acknowledge()
}
