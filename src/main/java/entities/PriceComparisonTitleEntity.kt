package entities

/** A row of `price_comparison_title`. */
data class PriceComparisonTitleEntity(
    val hash: String,
    val displayType: app.data.db.DisplayType?,
    val line1: String,
    val line1BoldStart: Int?,
    val line1BoldLength: Int?,
    val line2: String?,
    val imageUri: String?,
)
