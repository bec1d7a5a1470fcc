/*
 * Builds thread-card delegates for two cases. A voucher ticket uses one callback for both the card
 * and comment clicks, and has no bookmark, deal, vote, temperature, hide or date callbacks. A
 * sponsored deal borrows the shown callback, image loader and date formatter from the active or
 * expired deal delegate. It takes its other thread callbacks from the caller and adds the
 * sponsored item's bind, click and information callbacks.
 */
package app.alviria

import app.image.AppImageLoader
import com.pelnono.presentation.thread.adapter.displaymodel.AlneRiaModel
import com.pelnono.presentation.thread.sponsored.SponsoredItemDisplayModel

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

    /** A sponsored deal's card: the deal delegate of its [state] under the sponsored header. */
    @JvmStatic
    fun sponsoredDeal(
        state: AlviRiaState,
        activeDelegate: DealAdapterDelegate,
        expiredDelegate: DealAdapterDelegate,
        onBindSponsoredItem: (SponsoredItemDisplayModel.SponsoredItemDataHolder) -> Unit,
        onSponsoredThreadClick: (SponsoredItemDisplayModel.SponsoredItemDataHolder) -> Unit,
        onClick: (AlneRiaModel.ThreadDataHolder) -> Unit,
        onComment: (AlneRiaModel.ThreadDataHolder) -> Unit,
        onBookmark: (AlneRiaModel.SavableDataHolder) -> Unit,
        onGetDeal: (AlneRiaModel.Deal.Base.DataHolder) -> Unit,
        onNegativeVote: (AlneRiaModel.Deal.Base.DataHolder) -> Unit,
        onPositiveVote: (AlneRiaModel.Deal.Base.DataHolder) -> Unit,
        onTemperature: (AlneRiaModel.ThreadDataHolder) -> Unit,
        onSponsoredInformation: (SponsoredItemDisplayModel.SponsoredItemDataHolder) -> Unit,
    ): ThreadCardDelegate {
        // The state only picks which deal delegate lends its shared parts. Every other thread
        // callback comes from this call's arguments.
        val inner = if (state == AlviRiaState.ACTIVE) activeDelegate else expiredDelegate
        // The hide-pinned callback is null here, so tapping the hide button of a sponsored deal
        // card invokes nothing.
        return ThreadCardDelegate(
            inner.onShown, onClick, onComment, onBookmark, onGetDeal, onNegativeVote, onPositiveVote, onTemperature,
            null, inner.imageLoader, inner.dateFormatter,
            ThreadCardDelegate.Sponsored(onBindSponsoredItem, onSponsoredThreadClick, onSponsoredInformation),
        )
    }
}
