package entities

/** A row of `header_banner_tag`. */
data class HeaderBannerTagEntity(
    val id: String,
    val headerBannerId: String,
    val destinationHash: String?,
    val displayId: String,
    val onClickAnalyticsEventHash: String?,
    val onImpressionTrackingPixelUrl: String?,
    val onClickTrackingPixelUrl: String?,
)
