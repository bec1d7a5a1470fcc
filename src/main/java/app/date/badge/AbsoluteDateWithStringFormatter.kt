package app.date.badge

import android.content.res.Resources
import app.date.options.DateFormatOptions
import app.date.strategy.DateStrategy

/** An absolute date set into the text of string resource 2131888041 ([flags] as the caller gives them). */
class AbsoluteDateWithStringFormatter(val options: DateFormatOptions, val flags: Int) : DateStrategy {

    override fun write(builder: StringBuilder, resources: Resources, millis: Long, now: Long) {
        val date = StringBuilder()
        options.write(date, resources, millis, now)
        builder.append(resources.getString(2131888041, date.toString()))
    }
}
