package app.data.db

/** A row of `criteria_pinned_thread`. */
data class CriteriaHeader(
    val criteriaHash: String,
    val threadId: Long,
    val position: Long,
    val displayDateInMilliseconds: Long,
    val title: String,
    val threadUtm: String?,
    val trackingPixelUrl: String?,
)
