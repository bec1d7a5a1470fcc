package app.search.section

import android.os.Parcelable
import app.list.state.ListItem
import kotlinx.parcelize.Parcelize

/** A banner shown between the threads of a list. */
abstract class ListBannerDisplayModel : ListItem {

    /** Whether [other] shows the same content; the list's diff reads it. */
    open fun isContentEqual(other: ListItem?): Boolean = equals(other)

    override fun sameAs(other: ListItem?): Boolean = isContentEqual(other)

    /** The price comparison banners. */
    object PriceComparison {
        /** The explanation a price comparison banner opens: its title, its partner's logo and its text. */
        @Parcelize
        data class InformationModalModel(val title: String?, val partnerLogoUri: String?, val content: String?) : Parcelable
    }
}
