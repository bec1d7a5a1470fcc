/*
 * More-info list item carrying only an id; sameAs matches another item of exactly this class with
 * the same id.
 */
package presentation.threaddetail.voucherticketdetail

import app.list.state.ListItem

data class VoucherTicketMoreInfoDisplayModel(
    override val id: Long,
) : ListItem {

    override fun sameAs(other: ListItem?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as VoucherTicketMoreInfoDisplayModel
        return id == other.id
    }
}
