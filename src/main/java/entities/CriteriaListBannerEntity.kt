package entities

/** A row of `price_comparison_title`. */
data class CriteriaListBannerEntity(
    val criteriaHash: String,
    val bannerHash: String,
    val position: Long,
    val startTimeInMilliseconds: Long?,
    val stopTimeInMilliseconds: Long?,
    val canBeHidden: Boolean,
)
