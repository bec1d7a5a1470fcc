package subscription

/** Makes the date formatting of a screen's content. */
class DateFormatterFactory
