package app.core

import android.content.res.Resources
import android.text.format.DateUtils

/** Words the dates of lists' items: how long ago they were. */
class DateFormatter(private val resources: Resources) {
    /** [epochSeconds] as "5 hours ago", relative to now. */
    fun relative(epochSeconds: Long, nowMillis: Long = System.currentTimeMillis()): CharSequence =
        DateUtils.getRelativeTimeSpanString(epochSeconds * 1000, nowMillis, DateUtils.MINUTE_IN_MILLIS)
}
