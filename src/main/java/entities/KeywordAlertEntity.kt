package entities

/** A row of `price_comparison_title`. */
data class KeywordAlertEntity(
    val hash: String,
    val label: String,
    val temperature: Long,
    val imageUrl: String?,
    val instantEmail: Boolean,
    val analyticsSource: String?,
    val analyticsSubscriptionType: String?,
    val isUpdating: Boolean,
)
