package session

/** The thread type of a destination, stored by its number. Stored by its [value]. */
@JvmInline
value class DateTimeValue(val value: Long)
