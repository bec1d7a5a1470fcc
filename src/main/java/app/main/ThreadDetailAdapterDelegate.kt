/*
 * Sets up a voucher ticket delegate for one of two looks, picked by the variant number, while
 * VoucherDelegate receives the image loader and both click callbacks.
 */
package app.main

import android.content.Context
import android.view.ViewGroup
import app.image.AppImageLoader
import com.pelnono.presentation.threaddetail.voucherticketdetail.VoucherTicketUserCodeLinkDisplayModel

class ThreadDetailAdapterDelegate(
    private val variant: Int,
    onVoucherCodeClickListener: (VoucherTicketUserCodeLinkDisplayModel.DataHolder) -> Unit,
    onGetVoucherClickListener: (VoucherTicketUserCodeLinkDisplayModel.DataHolder) -> Unit,
    imageLoader: AppImageLoader,
) : VoucherDelegate(
    imageLoader,
    onVoucherCodeClickListener,
    onGetVoucherClickListener,
) {
    override fun getViewId(): Int {
        // Variant 0 maps to the active view id; every other value maps to the expired id.
        return when (variant) {
            0 -> R.id.voucher_ticket_active
            else -> R.id.voucher_ticket_expired
        }
    }

    override fun createContext(parent: ViewGroup): Context {
        // Only variant 1 swaps in the expired theme; all others keep the parent's default context.
        return when (variant) {
            // The expired variant is inflated with its own theme
            1 -> o.d_2(parent.context, R.style.Theme_App_Expired)
            else -> super.createContext(parent)
        }
    }
}
