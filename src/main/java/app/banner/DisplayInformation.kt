/*
 * Immutable value carrying what a banner needs for display: image URLs per device size, colors,
 * title, countdown, ad settings, information modal contents, tracking pixel URLs and attached
 * lists.
 */
package app.banner

import app.network.ApiCall
import app.data.db.PriceComparisonTitle

/**
 * Most fields are nullable, so users must handle their absence; only informationButtonDestination,
 * isDarkBackground and the three lists sponsoredLogos, threadSuggestions and keywordAlerts are
 * always present.
 */
data class DisplayInformation(
    val backgroundImageSmartphoneUrl: String?,
    val backgroundImageTabletUrl: String?,
    val foregroundImageSmartphoneUrl: String?,
    val foregroundImageTabletUrl: String?,
    val iconUrl: String?,
    val backgroundColor: Int?,
    val title: String?,
    val titleColor: Int?,
    val countdownDateInMilliseconds: Long?,
    val frequency: Int?,
    val adUnitId: String?,
    val nativeAdFormatId: String?,
    val customTargetingValues: String?,
    val informationButtonDestination: ApiCall,
    val priceComparisonTitle: PriceComparisonTitle?,
    val informationModalTitle: String?,
    val informationModalPartnerLogoUri: String?,
    val informationModalContent: String?,
    val bannerShownTrackingPixelUrl: String?,
    val bannerOnClickTrackingPixelUrl: String?,
    val products: List<Any>?,
    val description: String?,
    val callToActionTitle: String?,
    val sponsoredLogos: List<Any>,
    val sponsoredTitle: SponsoredTitle?,
    val isDarkBackground: Boolean,
    val threadSuggestions: List<Any>,
    val keywordAlerts: List<Any>,
)
