package app.alviria

import app.image.AppImageLoader
import com.pelnono.presentation.thread.adapter.displaymodel.AlneRiaModel

/** Makes the delegates of thread cards. */
object ThreadCardDelegates {
    /** The cards of a merchant's vouchers, active or expired ([state]): a click opens the voucher. */
    @JvmStatic
    fun voucherTicket(
        onShown: (AlneRiaModel.ThreadDataHolder) -> Unit,
        onVoucherTicketClicked: (AlneRiaModel.ThreadDataHolder) -> Unit,
        state: AlviRiaState,
        imageLoader: AppImageLoader,
    ): ThreadCardDelegate = ThreadCardDelegate(
        onShown, onVoucherTicketClicked, onVoucherTicketClicked, null, null, null, null, null, null, imageLoader, null,
    )
}
