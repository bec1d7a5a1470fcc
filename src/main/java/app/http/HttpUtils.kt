package app.http

import java.util.TimeZone

object HttpUtils {
    /** HTTP dates are in GMT. */
    @JvmField val DEFAULT_TIME_ZONE: TimeZone = TimeZone.getTimeZone("GMT")

    /** A directive's number of seconds: [default] when it has none, capped at Int.MAX_VALUE, 0 when negative. */
    fun parseSeconds(default: Int, value: String?): Int {
        val seconds = value?.toLongOrNull() ?: return default
        return seconds.coerceIn(0L, Int.MAX_VALUE.toLong()).toInt()
    }
}
