package date

import android.content.res.Resources
import app.date.PlainTextFormatter
import app.date.strategy.DateStrategy

/** A date on a badge: [mode] 0 for an absolute date, 1 for the time elapsed since it. */
class BadgeTextFormatter(resources: Resources, strategy: DateStrategy, val mode: Int) : PlainTextFormatter(resources, strategy)
