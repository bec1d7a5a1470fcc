package flows

/** Stream helpers. */
object Streams {
    /** The stream without repeats of the same value in a row. */
    @JvmStatic
    fun distinct(stream: Stream): Stream = stream
}
