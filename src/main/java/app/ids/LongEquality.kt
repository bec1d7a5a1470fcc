package app.ids

/** An id compared by its value (a thread's, a group's, ...). */
data class LongEquality(val value: Long)
