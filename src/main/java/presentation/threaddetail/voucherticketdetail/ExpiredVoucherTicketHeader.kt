/*
 * Header model for an expired voucher ticket; the background resource is required and the color
 * optional, so the delegate's bind always applies the background and may skip the card color.
 */
package presentation.threaddetail.voucherticketdetail

import app.display.PriceDisplayModel
import app.display.model.BackgroundResource
import app.display.model.ColorAttribute
import app.display.model.ImageUrl

data class ExpiredVoucherTicketHeader(
    override val id: Long,
    override val price: PriceDisplayModel?,
    override val merchantLogo: ImageUrl,
    override val discountBackgroundColor: ColorAttribute? = null,
    override val discountBackground: BackgroundResource,
) : VoucherTicketHeaderDisplayModel()
