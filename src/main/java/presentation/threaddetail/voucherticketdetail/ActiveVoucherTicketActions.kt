/*
 * Active voucher ticket action row: an id, an optional button item and a ThreadItemState.
 */
package presentation.threaddetail.voucherticketdetail

import app.threaddetail.display.BaseDisplayItem

data class ActiveVoucherTicketActions(
    override val id: Long,
    override val getThreadButtonDisplayModel: BaseDisplayItem?,
    override val dataHolder: ThreadItemState
) : ThreadTopItem()
