/*
 * Header model for an active voucher ticket; unlike the expired header, the discount background
 * color is required and the background resource defaults to null.
 */
package presentation.threaddetail.voucherticketdetail

import app.display.PriceDisplayModel
import app.display.model.BackgroundResource
import app.display.model.ColorAttribute
import app.display.model.ImageUrl

data class ActiveVoucherTicketHeader(
    override val id: Long,
    override val price: PriceDisplayModel?,
    override val merchantLogo: ImageUrl,
    override val discountBackgroundColor: ColorAttribute,
    override val discountBackground: BackgroundResource? = null,
) : VoucherTicketHeaderDisplayModel()
