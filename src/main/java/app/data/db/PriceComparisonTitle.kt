package app.data.db

/** A row of `price_comparison_title`. */
data class PriceComparisonTitle(
    val hash: String,
    val displayType: DisplayType?,
    val line1: String,
    val line1BoldStart: Int?,
    val line1BoldLength: Int?,
    val line2: String?,
    val imageUri: String?,
)
