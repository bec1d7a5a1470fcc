package logging

/** The background work's logger. */
object WorkLogger {
    @JvmStatic
    fun get(): WorkLogger = this
}
