package app.search.section

import android.os.Parcelable
import app.list.state.ListItem
import kotlinx.parcelize.Parcelize

/** A banner shown between the threads of a list. */
abstract class ListBannerDisplayModel : ListItem {

    /** The price comparison banners. */
    object PriceComparison {
        /** The explanation a price comparison banner opens: its title, its partner's logo and its text. */
        @Parcelize
        data class InformationModalModel(val title: String?, val partnerLogoUri: String?, val content: String?) : Parcelable
    }
}
