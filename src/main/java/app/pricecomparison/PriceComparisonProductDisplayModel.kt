package app.pricecomparison

import app.display.model.ImageUrl
import app.display.model.PlainString
import app.list.state.ListItem

/**
 * Data class equality includes dataHolder, but sameAs ignores it, so a changed destination
 * alone counts as unchanged content.
 */
data class PriceComparisonProductDisplayModel(
    override val id: Long,
    val text1: PlainString,
    val text2: PlainString,
    val text3: PlainString?,
    val smartphoneImageUri: ImageUrl,
    val tabletImageUri: ImageUrl,
    val dataHolder: DataHolder,
) : ListItem {
    // Compares the displayed content, ignoring the data holder.
    override fun sameAs(other: ListItem?): Boolean {
        if (this === other) return true
        // Requires the exact class, so subclasses and null never match.
        if (PriceComparisonProductDisplayModel::class.java != other?.javaClass) return false
        other as PriceComparisonProductDisplayModel
        if (id != other.id) return false
        if (text1 != other.text1) return false
        if (text2 != other.text2) return false
        if (text3 != other.text3) return false
        if (smartphoneImageUri != other.smartphoneImageUri) return false
        if (tabletImageUri != other.tabletImageUri) return false
        return true
    }
}
