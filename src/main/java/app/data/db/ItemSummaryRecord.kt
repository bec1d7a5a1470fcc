package app.data.db

/** A row of `referral_campaign_additional_info`. */
data class ItemSummaryRecord(
    val id: Long,
    val itemType: Long,
    val timestamp: Long?,
    val title: String?,
    val subtitle: String?,
    val count: Int,
    val isPinned: Boolean,
    val summary: String,
)
