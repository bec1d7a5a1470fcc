/*
 * Models a banner with an icon, a plain title, smartphone and tablet backgrounds and an optional
 * countdown date, and decides list-item sameness by those fields.
 */
package app.listbanner.model

import app.display.model.DateDisplayModel
import app.display.model.ImageUrl
import app.display.model.PlainString
import app.list.state.ListItem
import app.search.section.ListBannerDisplayModel

internal data class IconAndTitle(
    override val id: Long,
    val dataHolder: DataHolder,
    val backgroundImageSmartphoneUrl: ImageUrl,
    val backgroundImageTabletUrl: ImageUrl,
    val iconUrl: ImageUrl,
    val title: PlainString,
    val countdownDate: DateDisplayModel?
) : ListBannerDisplayModel() {
    /**
     * True for the same instance, or for exactly this class with equal id, images, icon, title and
     * countdown date, where two null dates match; dataHolder is not compared, and a null other
     * yields false.
     */
    override fun sameAs(other: ListItem?): Boolean = this === other || !(
        other?.javaClass != IconAndTitle::class.java ||
            id != (other as IconAndTitle).id ||
            backgroundImageSmartphoneUrl != (other as IconAndTitle).backgroundImageSmartphoneUrl ||
            backgroundImageTabletUrl != (other as IconAndTitle).backgroundImageTabletUrl ||
            iconUrl != (other as IconAndTitle).iconUrl ||
            title != (other as IconAndTitle).title ||
            countdownDate != (other as IconAndTitle).countdownDate
    )
}
