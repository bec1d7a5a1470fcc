package threads

/** The id of a thread. */
data class ThreadId(val value: Long)
