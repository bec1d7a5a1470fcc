/*
 * Turns three flags into a date skeleton, lets the platform pick the locale's best pattern for it,
 * and formats one instant with that pattern.
 */
package app.date.options

import android.content.res.Resources
import android.text.format.DateFormat
import app.date.strategy.DateStrategy
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** An absolute date: day and month (short or long), the year unless it is this year's, the time if asked. */
data class DateFormatOptions(
    val shouldUseShortMonthForm: Boolean,
    val shouldShowCurrentYear: Boolean,
    val shouldShowTime: Boolean,
) : DateStrategy {

    override fun write(builder: StringBuilder, resources: Resources, millis: Long, now: Long) {
        val locale = Locale.getDefault()
        val date = Calendar.getInstance().apply { timeInMillis = millis }
        val today = Calendar.getInstance().apply { timeInMillis = now }
        var skeleton = if (shouldUseShortMonthForm) "dMMM" else "dMMMM"
        // The year is added when asked for or when the two calendar years differ, both read in the
        // default time zone; a short form, a date in another year and the time shown give
        // "dMMMyjm".
        if (shouldShowCurrentYear || date.get(Calendar.YEAR) != today.get(Calendar.YEAR)) skeleton += "y"
        if (shouldShowTime) skeleton += "jm"
        builder.append(SimpleDateFormat(DateFormat.getBestDateTimePattern(locale, skeleton), locale).format(Date(millis)))
    }
}
