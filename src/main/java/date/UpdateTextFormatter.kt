package date

import android.content.res.Resources
import android.text.format.DateUtils
import app.date.DateFormatter
import app.date.options.DateFormatOptions
import app.date.strategy.DateStrategy

/**
 * The time since a date while it is recent, the absolute date after that: [threshold] 2 switches
 * after a day, 3 after a month (30 days).
 */
class UpdateTextFormatter(
    val resources: Resources,
    val relative: DateStrategy,
    val options: DateFormatOptions,
    val threshold: Int,
) : DateFormatter {

    override fun append(builder: StringBuilder, millis: Long) {
        builder.setLength(0)
        val now = System.currentTimeMillis()
        val limit = if (threshold == 2) DateUtils.DAY_IN_MILLIS else 30 * DateUtils.DAY_IN_MILLIS
        if (now - millis < limit) relative.write(builder, resources, millis, now) else options.write(builder, resources, millis, now)
    }
}
