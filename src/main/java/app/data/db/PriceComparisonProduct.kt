package app.data.db

/** A row of `price_comparison_product`: one product of a price comparison banner. */
data class PriceComparisonProduct(
    val id: String,
    val bannerHash: String,
    val sortValue: String,
    val text1: String,
    val text2: String,
    val text3: String?,
    val smartphoneImageUri: String?,
    val tabletImageUri: String?,
    val productClickedTrackingPixelUrl: String?,
    val destinationHash: String,
)
