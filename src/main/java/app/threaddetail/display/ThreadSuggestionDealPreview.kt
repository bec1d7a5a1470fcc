/*
 * Describes a suggested deal shown as a banner in a thread's list, with an optional merchant and
 * price row and a flag for the vertical divider. sameAs and toString are overridden to control how
 * rows compare and print.
 */
package app.threaddetail.display

import app.display.PriceRowDisplayModel
import app.display.model.ImageUrl
import app.display.model.StyledText
import app.list.state.ListItem
import app.search.section.ListBannerDisplayModel

data class ThreadSuggestionDealPreview(
    override val id: Long,
    override val title: StyledText,
    override val dataHolder: ThreadDataHolder,
    override val image: ImageUrl,
    val merchantName: StyledText?,
    val priceRowDisplayModel: PriceRowDisplayModel?,
    val isVerticalDividerVisible: Boolean
) : ListBannerDisplayModel() {
    /**
     * dataHolder is not compared, so a change only to the thread's raw values does not make two
     * previews differ.
     */
    override fun sameAs(other: ListItem?): Boolean =
        this === other || (
                javaClass == other?.javaClass &&
                        other is ThreadSuggestionDealPreview &&
                        id == other.id &&
                        title == other.title &&
                        image == other.image &&
                        merchantName == other.merchantName &&
                        priceRowDisplayModel == other.priceRowDisplayModel &&
                        isVerticalDividerVisible == other.isVerticalDividerVisible)

    /**
     * Prints under the name Deal and, unlike sameAs, includes dataHolder.
     */
    override fun toString(): String =
        "Deal(id=$id, title=$title, dataHolder=$dataHolder, image=$image, merchantName=$merchantName" +
                ", priceRowDisplayModel=$priceRowDisplayModel, isVerticalDividerVisible=$isVerticalDividerVisible)"
}
