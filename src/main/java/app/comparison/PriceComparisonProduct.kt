/*
 * Immutable price comparison product: three text lines, separate phone and tablet image URIs, an
 * optional click tracking URL, and a destination.
 */
package app.comparison

import app.data.db.Destination2

data class PriceComparisonProduct(
    val id: String,
    val text1: String,
    val text2: String,
    val text3: String?,
    val smartphoneImageUri: String?,
    val tabletImageUri: String?,
    val productClickedTrackingPixelUrl: String?,
    val destination: Destination2
)
