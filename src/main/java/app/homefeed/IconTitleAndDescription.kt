/*
 * Immutable data for a HomeItem with an icon, title and description, plus optional tracking pixel
 * URLs.
 */
package app.homefeed

data class IconTitleAndDescription(
    override val hash: String,
    override val position: Int,
    val iconUrl: String,
    val title: String,
    val description: String,
    val bannerShownTrackingPixelUrl: String?,
    val bannerOnClickTrackingPixelUrl: String?
) : HomeItem()
