/*
 * Picks one of three ways of writing a date by an integer style, passing now only to the relative
 * forms.
 */
package app.date.strategy

import android.content.res.Resources
import android.text.format.DateUtils
import java.text.DateFormat
import java.util.Date

/** Style 0: the date alone; 1: the time since, to the minute ("5 minutes ago"); 2: the same, abbreviated. */
class StyleStrategy(val style: Int) : DateStrategy {

    override fun write(builder: StringBuilder, resources: Resources, millis: Long, now: Long) {
        // Any style other than 0 or 1, negatives included, falls to the abbreviated relative form.
        when (style) {
            // Uses the default locale and ignores now.
            0 -> builder.append(DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(millis)))
            1 -> builder.append(DateUtils.getRelativeTimeSpanString(millis, now, DateUtils.MINUTE_IN_MILLIS))
            else -> builder.append(
                DateUtils.getRelativeTimeSpanString(millis, now, DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE)
            )
        }
    }
}
