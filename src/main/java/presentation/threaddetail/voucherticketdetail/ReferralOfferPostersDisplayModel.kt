/*
 * Sealed base for referral offer poster items whose sameAs counts two items as the same only when
 * class, id and poster text all match.
 */
package presentation.threaddetail.voucherticketdetail

import app.display.model.StyledText
import app.list.state.ListItem

sealed class ReferralOfferPostersDisplayModel : ListItem {
    abstract val posterText: StyledText

    final override fun sameAs(other: ListItem?): Boolean {
        if (this === other) return true
        // The exact-class check keeps active and expired posters with equal fields apart.
        if (javaClass != other?.javaClass) return false
        other as ReferralOfferPostersDisplayModel
        if (id != other.id) return false
        if (posterText != other.posterText) return false
        return true
    }
}
