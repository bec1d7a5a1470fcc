/*
 * Immutable data for a promotional home feed entry: a destination, smartphone and tablet
 * background URLs, texts, an optional countdown and optional tracking pixel URLs.
 */
package app.homefeed

import app.data.db.Destination2

/**
 * sponsoredLogos and threadSuggestions are star-projected, so their elements read back as Any?
 * values.
 */
data class EventPromotion(
    override val hash: String,
    override val position: Int,
    val destination: Destination2,
    val backgroundImageSmartphoneUrl: String,
    val backgroundImageTabletUrl: String,
    val backgroundColor: Int?,
    val title: String,
    val subtitle: String,
    val ctaLabel: String,
    val countdownDateInMilliseconds: Long?,
    val bannerShownTrackingPixelUrl: String?,
    val bannerOnClickTrackingPixelUrl: String?,
    val isDarkBackground: Boolean,
    val canBeHidden: Boolean,
    val sponsoredLogos: List<*>,
    val sponsoredTitle: SponsoredTitle?,
    val threadSuggestions: ArrayList<*>
) : HomeItem()
