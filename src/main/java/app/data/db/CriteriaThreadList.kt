package app.data.db

/** A row of `criteria_thread_list`. */
data class CriteriaThreadList(
    val criteriaHash: String,
    val threadId: Long,
    val sortValue: String,
    val displayDateInMilliseconds: Long,
    val threadUtm: String?,
    val trackingPixelUrl: String?,
    val welrezoRecommendationId: String?,
)
