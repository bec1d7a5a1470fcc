/*
 * Sealed base for voucher ticket headers. areContentsTheSame compares exact class, id, price,
 * merchant logo, background color and background resource by equals, so a change in any of them,
 * or a switch between active and expired with identical fields, counts as different content. A
 * null price equals only another null price.
 */
package presentation.threaddetail.voucherticketdetail

import app.display.PriceDisplayModel
import app.display.model.BackgroundResource
import app.display.model.Color
import app.image.UiHelper
import app.list.state.ListItem

sealed class VoucherTicketHeaderDisplayModel : ListItem {
    abstract val price: PriceDisplayModel?
    abstract val merchantLogo: UiHelper?
    abstract val discountBackgroundColor: Color?
    abstract val discountBackground: BackgroundResource?

    final override fun areContentsTheSame(other: ListItem?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as VoucherTicketHeaderDisplayModel
        if (id != other.id) return false
        if (price != other.price) return false
        if (merchantLogo != other.merchantLogo) return false
        if (discountBackgroundColor != other.discountBackgroundColor) return false
        if (discountBackground != other.discountBackground) return false
        return true
    }
}
