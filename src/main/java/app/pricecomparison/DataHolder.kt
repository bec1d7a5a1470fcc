/*
 * Pairs a navigation destination with an optional tracking-pixel URL for a clicked product.
 */
package app.pricecomparison

import com.pelnono.presentation.model.Destination

data class DataHolder(
    val destination: Destination,
    val productClickedTrackingPixelUrl: String?,
)
