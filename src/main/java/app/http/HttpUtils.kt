package app.http

import java.util.TimeZone

object HttpUtils {
    /** HTTP dates are in GMT. */
    @JvmField val DEFAULT_TIME_ZONE: TimeZone = TimeZone.getTimeZone("GMT")
}
