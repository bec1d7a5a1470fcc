package app.homefeed

import app.data.db.Destination2

/**
 * Class representing a regular feed item.
 */
data class Regular(
    override val hash: String,
    override val position: Int,
    val canBeHidden: Boolean,
    val destination: Destination2,
    val backgroundColor: Int?,
    val backgroundImageSmartphoneUrl: String,
    val backgroundImageTabletUrl: String,
    val foregroundImageSmartphoneUrl: String?,
    val foregroundImageTabletUrl: String?,
    val bannerShownTrackingPixelUrl: String?,
    val bannerOnClickTrackingPixelUrl: String?
) : HomeItem()
