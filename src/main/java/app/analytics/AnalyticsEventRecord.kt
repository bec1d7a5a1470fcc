package app.analytics

/** A row of `analytics_event`. */
data class AnalyticsEventRecord(
    val eventHash: String,
    val dateInMilliseconds: Long,
    val sendingFailedCounter: Long,
    val isSent: Boolean,
    val sendingStrategy: SendingStrategy?,
    val url: String,
    val sessionUuid: String,
    val sessionCounter: Long,
)
