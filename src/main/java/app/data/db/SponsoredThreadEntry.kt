package app.data.db

/** A row of `criteria_sponsored_thread`. */
data class SponsoredThreadEntry(
    val criteriaHash: String,
    val bannerHash: String,
    val position: Int,
    val id: String,
    val adUnitId: String,
    val nativeAdFormatId: String,
    val customTargetingValues: String?,
    val title: String,
    val informationButtonDestinationHash: String,
    val threadId: Long?,
    val threadUtm: String?,
    val trackingPixelUrl: String?,
)
