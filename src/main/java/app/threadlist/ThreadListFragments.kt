package app.threadlist

import android.os.Bundle
import com.pelnono.presentation.model.Criteria

/** Makes the thread list screens. */
object ThreadListFragments {
    /**
     * The list of [criteria] as a screen; [flags] 8 pads the list above the navigation bar,
     * 2 asks the list to keep its criteria in the search history.
     */
    @JvmStatic
    fun newInstance(criteria: Criteria, extraTrackingInformation: String?, flags: Int): ThreadListFragment =
        ThreadListFragment().apply {
            arguments = Bundle().apply {
                putParcelable("arg:criteria", criteria)
                putBoolean("arg:ask_for_history_item", flags and 2 != 0)
                putString("arg:extra_tracking_information", extraTrackingInformation)
                putBoolean("arg:enable_bottom_padding_inset", flags and 8 != 0)
            }
        }
}
