package app.date.strategy

import android.content.res.Resources
import android.text.format.DateUtils

/** The time since a date, abbreviated: unit 0 counts minutes and up, unit 1 whole days and up. */
class ElapsedStrategy(val unit: Int) : DateStrategy {

    override fun write(builder: StringBuilder, resources: Resources, millis: Long, now: Long) {
        val resolution = if (unit == 0) DateUtils.MINUTE_IN_MILLIS else DateUtils.DAY_IN_MILLIS
        builder.append(DateUtils.getRelativeTimeSpanString(millis, now, resolution, DateUtils.FORMAT_ABBREV_RELATIVE))
    }
}
