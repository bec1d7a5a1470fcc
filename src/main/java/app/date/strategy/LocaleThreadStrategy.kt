package app.date.strategy

import android.content.res.Resources
import com.pelnono.presentation.thread.ThreadType
import java.text.DateFormat
import java.util.Date
import java.util.Locale

/** When a thread of [threadType] was last edited: day and time, written the way [locale] writes them. */
class LocaleThreadStrategy(val locale: Locale, val threadType: ThreadType) : DateStrategy {

    override fun write(builder: StringBuilder, resources: Resources, millis: Long, now: Long) {
        builder.append(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, locale).format(Date(millis)))
    }
}
