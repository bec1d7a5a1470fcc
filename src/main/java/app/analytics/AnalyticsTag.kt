package app.analytics

/** The analytics database's `configuration` row (one key); [value] may be null. */
data class AnalyticsTag(val value: String?)
