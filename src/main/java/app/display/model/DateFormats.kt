package app.display.model

import dateformat.DateFormat2

/** The date alone. */
object PlainDate : DateFormat2()

/** The time since a date, in days and up. */
object ElapsedDate : DateFormat2()

/** The time since a date, in minutes and up. */
object ElapsedTime : DateFormat2()

/** The time since a date, abbreviated ("5 mins ago"). */
object ElapsedRelative : DateFormat2()

/** How long a date is shown relative to now before it is written in full. */
enum class SwitchThreshold { ONE_DAY, ONE_MONTH }
