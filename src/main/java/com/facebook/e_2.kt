package com.facebook

import android.os.Bundle
import app.alviria.AlviRiaState
import app.alviria.ThreadCardDelegate
import app.image.AppImageLoader
import app.threadlist.ThreadListFragment
import com.pelnono.presentation.model.Criteria
import com.pelnono.presentation.thread.adapter.displaymodel.AlneRiaModel

/**
 * Makes the delegates of voucher tickets ([f]) and the thread list screens ([x]); the app's own
 * class under its import's name.
 */
class e_2(@JvmField val kind: Int = 0) {
    companion object {
        /** The cards of a merchant's vouchers, active or expired ([state]): a click opens the voucher. */
        @JvmStatic
        fun f(
            onShown: (AlneRiaModel.ThreadDataHolder) -> Unit,
            onVoucherTicketClicked: (AlneRiaModel.ThreadDataHolder) -> Unit,
            state: AlviRiaState,
            imageLoader: AppImageLoader,
        ): ThreadCardDelegate = ThreadCardDelegate(
            onShown, onVoucherTicketClicked, onVoucherTicketClicked, null, null, null, null, null, null, imageLoader, null,
        )

        /**
         * The list of [criteria] as a screen; [flags] 8 pads the list above the navigation bar,
         * 2 asks the list to keep its criteria in the search history.
         */
        @JvmStatic
        fun x(criteria: Criteria, extraTrackingInformation: String?, flags: Int): ThreadListFragment =
            ThreadListFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("arg:criteria", criteria)
                    putBoolean("arg:ask_for_history_item", flags and 2 != 0)
                    putString("arg:extra_tracking_information", extraTrackingInformation)
                    putBoolean("arg:enable_bottom_padding_inset", flags and 8 != 0)
                }
            }
    }
}
