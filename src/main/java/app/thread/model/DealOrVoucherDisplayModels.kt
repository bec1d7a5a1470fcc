package app.thread.model

import app.ui.MediaTypes
import com.pelnono.presentation.thread.adapter.displaymodel.AlneRiaModel
import com.pelnono.presentation.thread.adapter.displaymodel.ThreadCard

/** The card of a deal or voucher that still runs. */
data class ActiveDealOrVoucherDisplayModel(
    override val id: Long,
    override val dataHolder: AlneRiaModel.Deal.Base.DataHolder,
    override val card: ThreadCard,
    override val voteState: MediaTypes,
) : AlneRiaModel.Deal()

/** The card of a deal or voucher that has expired: muted, and closed to votes. */
data class ExpiredDealOrVoucherDisplayModel(
    override val id: Long,
    override val dataHolder: AlneRiaModel.Deal.Base.DataHolder,
    override val card: ThreadCard,
    override val voteState: MediaTypes,
) : AlneRiaModel.Deal()

/** The ticket-shaped card of a merchant's voucher that still runs. */
data class ActiveVoucherTicketDisplayModel(
    override val id: Long,
    override val dataHolder: AlneRiaModel.ThreadDataHolder,
    override val card: ThreadCard,
) : AlneRiaModel()

/** The ticket-shaped card of a merchant's voucher that has expired. */
data class ExpiredVoucherTicketDisplayModel(
    override val id: Long,
    override val dataHolder: AlneRiaModel.ThreadDataHolder,
    override val card: ThreadCard,
) : AlneRiaModel()
