/*
 * Pager adapter that builds one of two thread-list pages on request from its position. Position 0
 * gets the deals criteria and position 1 gets the discussions criteria. Both pages share the same
 * tracking information and history-item flag, and both turn on the bottom padding inset.
 */
package app.melbetia

import androidx.fragment.app.Fragment
import appcompat.AppComponent
import app.kit.AppUtils
import app.pager.StateAdapterBase
import app.threadlist.ThreadListFragment
import com.pelnono.presentation.model.Criteria

/**
 * A paged adapter that manages two [ThreadListFragment]s: the first one contains [dealsInitialCriteria]
 * and the second one contains [discussionsInitialCriteria].
 */
class MelbeTiaAdapter(
    appComponent: AppComponent,
    val dealsInitialCriteria: Criteria,
    val discussionsInitialCriteria: Criteria,
    val extraTrackingInformation: String?,
    val askForHistoryItem: Boolean,
) : StateAdapterBase(appComponent) {

    /**
     * This count must match the positions that createFragment handles, because any position other
     * than 0 or 1 throws IllegalStateException.
     */
    override fun getCount() = 2

    override fun createFragment(position: Int): Fragment = when (position) {
        // The criteria and flags reach the fragment only through its arguments bundle under the
        // "arg:" keys, so the fragment has to read them back using those same keys.
        0 -> ThreadListFragment(0).apply {
            arguments = AppUtils.bundleOf(
                "arg:criteria" to dealsInitialCriteria,
                "arg:extra_tracking_information" to extraTrackingInformation,
                "arg:ask_for_history_item" to askForHistoryItem,
                "arg:enable_bottom_padding_inset" to true
            )
        }
        1 -> ThreadListFragment(0).apply {
            arguments = AppUtils.bundleOf(
                "arg:criteria" to discussionsInitialCriteria,
                "arg:extra_tracking_information" to extraTrackingInformation,
                "arg:ask_for_history_item" to askForHistoryItem,
                "arg:enable_bottom_padding_inset" to true
            )
        }
        else -> throw IllegalStateException("Invalid position: $position")
    }
}
