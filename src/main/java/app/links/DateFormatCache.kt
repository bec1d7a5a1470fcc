/*
 * Turns a DateDisplayModel into text by choosing a DateFormatter for the model's format and
 * writing the model's epoch-millisecond time through it. Formatters live in an LRU cache keyed by
 * format, so each call either reuses a cached formatter or builds one and stores it before use.
 * Every call writes into the same StringBuilder, and format returns that builder's contents.
 */
package app.links

import android.content.res.Resources
import android.util.LruCache
import date.BadgeTextFormatter
import app.date.DateFormatter
import app.date.PlainTextFormatter
import date.UpdateTextFormatter
import app.date.badge.AbsoluteDateWithStringFormatter
import app.date.options.DateFormatOptions
import app.date.strategy.ElapsedStrategy
import app.date.strategy.LocaleStrategy
import app.date.strategy.LocaleThreadStrategy
import app.date.strategy.StyleStrategy
import dateformat.DateFormat2
import app.display.model.AbsoluteDateWithString
import app.display.model.AbsoluteTimeStyle
import app.display.model.DateDisplayModel
import app.display.model.EditedDateFormat
import app.display.model.ElapsedDate
import app.display.model.ElapsedRelative
import app.display.model.ElapsedTime
import app.display.model.PlainDate
import app.display.model.PostedDateFormat
import app.display.model.RelativeThenAbsolute
import kotlin.NoWhenBranchMatchedException

class DateFormatCache(val resources: Resources) {
  /**
   * Holds at most two formatters, so a third distinct format evicts the least recently used one,
   * which is rebuilt the next time its format appears. Formats that carry options or locales share
   * a cached formatter only when their DateFormat2 keys compare equal.
   */
  val formatterCache = LruCache<DateFormat2, DateFormatter>(2)
  /**
   * A single instance is used by every call, so format returns the builder's whole content after
   * the append.
   */
  val builder = StringBuilder()

  fun format(date: DateDisplayModel): String {
    val format = date.format
    // LruCache.get returns null on a miss, which sends control into the build branch below.
    var formatter: DateFormatter? = formatterCache[format]
    // Formatters are created once per display format and reused.
    if (formatter == null) {
      // Each known format subtype maps to one formatter, and any other format throws
      // NoWhenBranchMatchedException instead of producing text.
      formatter = when (format) {
        PlainDate -> {
          PlainTextFormatter(
            resources,
            StyleStrategy(0),
          )
        }

        is AbsoluteTimeStyle -> {
          // The option fields are copied into a new DateFormatOptions in the order short month,
          // current year, time, and the other option-based branches use the same order.
          BadgeTextFormatter(
            resources,
            DateFormatOptions(
              format.options.shouldUseShortMonthForm,
              format.options.shouldShowCurrentYear,
              format.options.shouldShowTime,
            ),
            0,
          )
        }

        is RelativeThenAbsolute -> {
          UpdateTextFormatter(
            resources,
            StyleStrategy(1),
            DateFormatOptions(
              format.options.shouldUseShortMonthForm,
              format.options.shouldShowCurrentYear,
              format.options.shouldShowTime,
            ),
            when (format.switchThreshold.ordinal) {
              // The enum ordinal of switchThreshold picks the argument: ordinal 0 passes 2,
              // ordinal 1 passes 3, and any later ordinal throws.
              0 -> 2
              1 -> 3
              else -> throw NoWhenBranchMatchedException()
            },
          )
        }

        is ElapsedDate -> BadgeTextFormatter(
          resources,
          ElapsedStrategy(1),
          1,
        )

        is ElapsedTime -> BadgeTextFormatter(
          resources,
          ElapsedStrategy(0),
          1,
        )

        is PostedDateFormat -> PlainTextFormatter(
          resources,
          LocaleStrategy(format.locale),
        )

        is EditedDateFormat -> PlainTextFormatter(
          resources,
          LocaleThreadStrategy(format.locale, format.threadType),
        )

        is ElapsedRelative -> PlainTextFormatter(
          resources,
          StyleStrategy(2),
        )

        is AbsoluteDateWithString -> BadgeTextFormatter(
          resources,
          AbsoluteDateWithStringFormatter(
            DateFormatOptions(
              format.options.shouldUseShortMonthForm,
              format.options.shouldShowCurrentYear,
              format.options.shouldShowTime,
            ),
            26,
          ),
          0,
        )

        else -> throw NoWhenBranchMatchedException()
      }
      // The formatter is stored only after it is built, so a branch that throws leaves the cache
      // unchanged.
      formatterCache.put(format, formatter)
    }
    formatter.append(builder, date.millisSinceEpoch)
    return builder.toString()
  }
}
