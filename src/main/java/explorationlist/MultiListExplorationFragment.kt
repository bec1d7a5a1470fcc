/*
 * Shows a multi list exploration as a pager of thread lists with tabs, and passes definition
 * updates on to those lists. When the view is created, it reads the definition, the tracking text
 * and the history flag from the arguments. It picks two tabs and a title array from the
 * definition's locale value. Each page is built from the exploration's criteria, copied with that
 * page's tab.
 */
package explorationlist

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.result.TDivider
import app.threadlist.ThreadListFragments
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.pelnono.apps.android.R
import com.pelnono.presentation.model.ExplorationDefinition
import com.pelnono.presentation.model.ExplorationDefinition.MultiList
import domain.ExplorationScreen
import pepper.models.CriteriaTab

/**
 * The tabs of a multi list exploration ("arg:exploration_definition"): a user's deals and
 * discussions, else its hot and new threads; each tab is a thread list of the exploration's
 * criteria.
 */
class MultiListExplorationFragment : Fragment(R.layout.exploration_multi_list), TDivider {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val arguments = requireArguments()
        // The !! throws if the fragment was created without a definition argument.
        val definition = arguments.getParcelable<MultiList>("arg:exploration_definition")!!
        val tracking = arguments.getString("arg:extra_tracking_information")
        // If the history item argument is missing, it reads as false and each list gets flags 0;
        // if it is true, each list gets 2.
        val flags = if (arguments.getBoolean("arg:ask_for_history_item")) 2 else 0
        // Titles are looked up by pager position, so each string array must list its titles in the
        // same order as these tabs, with at least as many entries.
        val (tabs, titles) = when (definition.localeValue) {
            ExplorationScreen.USER -> listOf(CriteriaTab.DEALS, CriteriaTab.DISCUSSIONS) to R.array.exploration_user_tab_titles
            else -> listOf(CriteriaTab.HOT, CriteriaTab.NEW) to R.array.exploration_deals_tab_titles
        }
        val pager = view.findViewById<ViewPager2>(R.id.exploration_pager)
        // A FragmentStateAdapter built from this fragment adds the pages to childFragmentManager,
        // which is how getInternalState reaches them.
        pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = tabs.size
            override fun createFragment(position: Int): Fragment =
                ThreadListFragments.newInstance(definition.criteria.copy(tab = tabs[position]), tracking, flags)
        }
        val tabTitles = resources.getStringArray(titles)
        TabLayoutMediator(view.findViewById<TabLayout>(R.id.exploration_tabs), pager) { tab, position ->
            tab.text = tabTitles[position]
        }.attach()
    }

    /** Hands the updated definition on to the tabs' lists. */
    override fun getInternalState(info: ExplorationDefinition, fromSources: Boolean, currentList: String?) {
        // Only pages the pager has already created get the update; a page created later is built
        // from the argument's criteria.
        childFragmentManager.fragments.filterIsInstance<TDivider>().forEach { it.getInternalState(info, fromSources, currentList) }
    }
}
