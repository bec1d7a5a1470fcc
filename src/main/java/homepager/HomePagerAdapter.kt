/*
 * Builds the home pager's pages: each position becomes a thread list fragment of deal threads
 * whose tab depends on the position. FragmentStateAdapter calls createFragment as pages are
 * needed.
 */
package homepager

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.threadlist.ThreadListFragments
import com.pelnono.presentation.model.Criteria
import com.pelnono.presentation.thread.hottest.TimeFrame
import com.pelnono.presentation.model.Criteria.Companion.hottestTab
import pepper.models.CriteriaTab
import pepper.models.ExplorationSource

/**
 * The home tabs, each a thread list of the deals: the hottest of [timeFrame], hot, new and
 * discussed; [tabLabels] name the lists.
 */
class HomePagerAdapter(
    host: Fragment,
    private val itemCount: Int,
    private val tabLabels: Array<String>,
    private val timeFrame: TimeFrame,
    private val extraTrackingInformation: String?,
) : FragmentStateAdapter(host) {

    override fun getItemCount(): Int = itemCount

    override fun createFragment(position: Int): Fragment {
        // Positions 0 to 2 have fixed tabs; any later one, e.g. 3 or 7, gets DISCUSSED, so an
        // itemCount above 4 repeats that tab.
        val tab = when (position) {
            0 -> hottestTab(timeFrame)
            1 -> CriteriaTab.HOT
            2 -> CriteriaTab.NEW
            else -> CriteriaTab.DISCUSSED
        }
        // getOrNull gives a null name when there are fewer labels than pages, e.g. 3 labels and
        // position 3.
        val criteria = Criteria(tab = tab, source = ExplorationSource.DEALS, name = tabLabels.getOrNull(position))
        return ThreadListFragments.newInstance(criteria, extraTrackingInformation, 0)
    }
}
