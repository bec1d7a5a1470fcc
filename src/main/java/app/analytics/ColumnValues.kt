package app.analytics

/** Values the database stores by their [value] (a column holds the value, not the name). */

@JvmInline
value class SendingStrategy(val value: String)
