package app.data.db

/** A row of `criteria`. */
data class CriteriaEntity(
    val hash: String,
    val query: String?,
    val tab: pepper.models.CriteriaTab?,
    val groupId: Long?,
    val merchantId: Long?,
    val eventId: Long?,
    val userId: Long?,
    val onlyDiscussions: Boolean?,
    val onlyFeedback: Boolean?,
    val onlyVouchers: Boolean?,
    val onlyNonExpired: Boolean?,
    val onlyOnline: Boolean?,
    val locationIds: String?,
    val minPrice: Int?,
    val maxPrice: Int?,
    val whereabouts: pepper.models.ExplorationSource?,
    val unknownFields: String?,
    val sortingOrder: String?,
)
