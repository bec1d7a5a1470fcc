package app.database.model

/** A row of `session`. */
data class AnalyticsEvent(
    val id: Long,
    val uuid: String,
    val lastActivityInMilliseconds: Long,
    val eventCounter: Long,
)
