package errorlogging

/** A fault that records its own parameters with the crash report that carries it. */
interface ErrorLoggable {
    fun asThrowable(): Throwable

    fun logParams()
}
