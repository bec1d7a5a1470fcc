/*
 * Pairs a millisecond timestamp with a DateFormat2 and gives them value equality, so instances
 * built from the same instant and format compare equal and hash alike.
 */
package app.display.model

import dateformat.DateFormat2

class DateDisplayModel(
    val millisSinceEpoch: Long,
    val format: DateFormat2
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DateDisplayModel) return false

        if (millisSinceEpoch != other.millisSinceEpoch) return false
        if (format != other.format) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash is 31 times the timestamp's hash plus the format's hash, so it covers the same
        // two fields that equals compares.
        var result = millisSinceEpoch.hashCode()
        result = 31 * result + format.hashCode()
        return result
    }

    override fun toString(): String {
        return "DateDisplayModel(millisSinceEpoch=$millisSinceEpoch, format=$format)"
    }
}
