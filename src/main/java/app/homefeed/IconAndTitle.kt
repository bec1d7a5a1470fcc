/*
 * Immutable data for an icon-and-title HomeItem; unlike Regular, its backgroundColor is non-null
 * and it adds iconUrl and titleColor.
 */
package app.homefeed

import app.data.db.Destination2

/**
 * Only the countdown and the two tracking pixel URLs may be null.
 */
data class IconAndTitle(
    override val hash: String,
    override val position: Int,
    val canBeHidden: Boolean,
    val destination: Destination2,
    val backgroundImageSmartphoneUrl: String,
    val backgroundImageTabletUrl: String,
    val iconUrl: String,
    val backgroundColor: Int,
    val title: String,
    val titleColor: Int,
    val countdownDateInMilliseconds: Long?,
    val bannerShownTrackingPixelUrl: String?,
    val bannerOnClickTrackingPixelUrl: String?
) : HomeItem()
