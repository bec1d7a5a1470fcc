/*
 * Models a plain banner with required smartphone and tablet backgrounds, optional foregrounds and
 * a hide flag, and checks list-item sameness over those fields.
 */
package app.listbanner.model

import app.display.model.ImageUrl
import app.list.state.ListItem
import app.search.section.ListBannerDisplayModel

internal data class Regular(
    override val id: Long,
    val dataHolder: DataHolder,
    val canBeHidden: Boolean,
    val backgroundImageSmartphoneUrl: ImageUrl,
    val backgroundImageTabletUrl: ImageUrl,
    val foregroundImageSmartphoneUrl: ImageUrl?,
    val foregroundImageTabletUrl: ImageUrl?
) : ListBannerDisplayModel() {
    /**
     * Compares id, canBeHidden and all four image URLs, where two absent foregrounds match;
     * dataHolder is skipped, and a null other or a subclass gives false.
     */
    override fun sameAs(other: ListItem?): Boolean = this === other || !(
        other?.javaClass != Regular::class.java ||
            id != (other as Regular).id ||
            canBeHidden != (other as Regular).canBeHidden ||
            backgroundImageSmartphoneUrl != (other as Regular).backgroundImageSmartphoneUrl ||
            backgroundImageTabletUrl != (other as Regular).backgroundImageTabletUrl ||
            foregroundImageSmartphoneUrl != (other as Regular).foregroundImageSmartphoneUrl ||
            foregroundImageTabletUrl != (other as Regular).foregroundImageTabletUrl
    )
}
