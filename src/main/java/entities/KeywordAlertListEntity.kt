package entities

/** A row of `price_comparison_title`. */
data class KeywordAlertListEntity(
    val listIdHash: String,
    val draraLixHash: String,
    val order: Int,
    val extraTrackingInformation: String?,
    val threadId: Long?,
)
