package app.date

/** Writes a date, given in milliseconds since the epoch, into a builder that holds only that text afterwards. */
interface DateFormatter {
    fun append(builder: StringBuilder, millis: Long)
}
