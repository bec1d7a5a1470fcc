package app.data.db

/** A row of `criteria_list_banners`. */
data class BannerInfo(
    val criteriaHash: String,
    val bannerHash: String,
    val position: Long,
    val startTimeInMilliseconds: Long?,
    val stopTimeInMilliseconds: Long?,
    val canBeHidden: Boolean,
)
