/*
 * Sealed base for voucher ticket titles; sameAs treats items as the same only for the exact class,
 * equal id and equal title.
 */
package presentation.threaddetail.voucherticketdetail

import app.display.model.TextModel
import app.list.state.ListItem

sealed class VoucherTicketTitleDisplayModel : ListItem {
    abstract val title: TextModel

    final override fun sameAs(other: ListItem?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as VoucherTicketTitleDisplayModel
        if (id != other.id) return false
        if (title != other.title) return false
        return true
    }
}
