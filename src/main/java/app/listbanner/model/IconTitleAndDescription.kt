/*
 * Models a banner showing an icon, a title and a description, with a sameAs check over those
 * fields and the id.
 */
package app.listbanner.model

import app.display.model.ImageUrl
import app.display.model.PlainString
import app.list.state.ListItem
import app.search.section.ListBannerDisplayModel

internal data class IconTitleAndDescription(
    override val id: Long,
    val dataHolder: DataHolder,
    val iconUrl: ImageUrl,
    val title: PlainString,
    val description: PlainString
) : ListBannerDisplayModel() {
    /**
     * dataHolder is left out, so items that differ only in their tracking data count as the same;
     * a subclass or a null other yields false.
     */
    override fun sameAs(other: ListItem?): Boolean = this === other || !(
        other?.javaClass != IconTitleAndDescription::class.java ||
            id != (other as IconTitleAndDescription).id ||
            iconUrl != (other as IconTitleAndDescription).iconUrl ||
            title != (other as IconTitleAndDescription).title ||
            description != (other as IconTitleAndDescription).description
    )
}
