/*
 * Models an event promotion banner as a list item. It holds a background color placeholder,
 * smartphone and tablet images, styled texts, a sponsor list, an optional date and two flags. Its
 * sameAs check leaves out dataHolder and hasSuggestions.
 */
package app.listbanner.model

import app.display.model.Color2
import app.display.model.ImageUrl
import app.display.model.StyledText
import app.list.state.ListItem
import app.search.section.ListBannerDisplayModel
import app.sponsor.SponsorList
import app.data.db.ProfileCache

internal data class EventPromotion(
    override val id: Long,
    val dataHolder: DataHolder,
    val placeholderBackgroundModel: Color2,
    val backgroundImageSmartphoneUrl: ImageUrl,
    val backgroundImageTabletUrl: ImageUrl,
    val title: StyledText,
    val subtitle: StyledText,
    val buttonLabel: StyledText,
    val sponsorList: SponsorList,
    val date: ProfileCache?,
    val hasSuggestions: Boolean,
    val canBeHidden: Boolean
) : ListBannerDisplayModel() {
    /**
     * True for the same instance, or for an other of exactly this class (a subclass fails the
     * javaClass check) whose listed fields are all equal; a null other gives false. Example: two
     * items with id 5 and equal visible fields but different dataHolder hashes count as the same.
     */
    override fun sameAs(other: ListItem?): Boolean = this === other || !(
        other?.javaClass != EventPromotion::class.java ||
            id != (other as EventPromotion).id ||
            backgroundImageSmartphoneUrl != (other as EventPromotion).backgroundImageSmartphoneUrl ||
            backgroundImageTabletUrl != (other as EventPromotion).backgroundImageTabletUrl ||
            buttonLabel != (other as EventPromotion).buttonLabel ||
            date != (other as EventPromotion).date ||
            placeholderBackgroundModel != (other as EventPromotion).placeholderBackgroundModel ||
            sponsorList != (other as EventPromotion).sponsorList ||
            subtitle != (other as EventPromotion).subtitle ||
            title != (other as EventPromotion).title ||
            canBeHidden != (other as EventPromotion).canBeHidden
    )
}
