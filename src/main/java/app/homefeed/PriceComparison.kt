/*
 * Immutable data for a price comparison HomeItem; its title is a UiHelpers value rather than a
 * String.
 */
package app.homefeed

import app.ui.compose2.UiHelpers

/**
 * products is star-projected, so its elements read back as Any? values.
 */
data class PriceComparison(
    override val hash: String,
    override val position: Int,
    val title: UiHelpers,
    val informationModalTitle: String,
    val informationModalPartnerLogoUri: String,
    val informationModalContent: String,
    val bannerShownTrackingPixelUrl: String?,
    val products: ArrayList<*>
) : HomeItem()
