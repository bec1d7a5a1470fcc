/*
 * Carries a banner's non-visual data: a hash, plus an optional destination, optional shown and
 * click tracking pixel URLs and an optional information modal.
 */
package app.listbanner.model

import app.search.section.ListBannerDisplayModel.PriceComparison.InformationModalModel
import com.pelnono.presentation.model.Destination

internal data class DataHolder(
    val hash: String,
    val destination: Destination?,
    val bannerShownTrackingPixelUrl: String?,
    val bannerOnClickTrackingPixelUrl: String?,
    val informationModal: InformationModalModel?
)
