package app.date.strategy

import android.content.res.Resources

/** One way of writing a date (absolute, relative, elapsed), relative to the time [now]. */
interface DateStrategy {
    fun write(builder: StringBuilder, resources: Resources, millis: Long, now: Long)
}
