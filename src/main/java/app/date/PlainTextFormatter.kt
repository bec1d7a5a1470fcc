package app.date

import android.content.res.Resources
import app.date.strategy.DateStrategy

/** Writes a date the way [strategy] does, against the current time. */
open class PlainTextFormatter(val resources: Resources, val strategy: DateStrategy) : DateFormatter {

    override fun append(builder: StringBuilder, millis: Long) {
        builder.setLength(0)
        strategy.write(builder, resources, millis, System.currentTimeMillis())
    }
}
