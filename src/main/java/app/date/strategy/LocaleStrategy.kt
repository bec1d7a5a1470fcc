package app.date.strategy

import android.content.res.Resources
import java.text.DateFormat
import java.util.Date
import java.util.Locale

/** The day a thing was posted, written the way [locale] writes dates. */
class LocaleStrategy(val locale: Locale) : DateStrategy {

    override fun write(builder: StringBuilder, resources: Resources, millis: Long, now: Long) {
        builder.append(DateFormat.getDateInstance(DateFormat.MEDIUM, locale).format(Date(millis)))
    }
}
