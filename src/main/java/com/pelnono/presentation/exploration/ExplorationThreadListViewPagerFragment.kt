/*
 * Hosts a ViewPager2 of thread-list tabs described by an ExplorationDefinition taken from the
 * arguments, and picks the tab titles, the adapter and the initial tab from the definition's
 * criteria and type ordinal. onViewCreated builds all of this. When the definition has separate
 * lists, it also turns on an options menu whose filter icon is recomputed on each page change and
 * on resume, by comparing the visible tab's criteria with the dealsCriteria or discussionsCriteria
 * baseline. Follow changes reported by child pages go to an activity-scoped ThreadFollowViewModel,
 * so other fragments of the same activity share them. Injection in onAttach must come before any
 * access to viewModel.
 */
package com.pelnono.presentation.exploration

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.pelnono.presentation.model.Criteria
import com.pelnono.presentation.model.ExplorationDefinition
import com.pelnono.presentation.thread.ThreadListFragment
import com.tippingcanoe.pepperpl.R
import follow.ThreadFollowViewModel
import injection.FragmentInjector
import javax.inject.Inject
import multilist.MultiListPagerAdapter
import pager.ChildFragmentListener
import pager.PageSelector
import fragment.ViewPagerHost
import separatelists.SeparateListsPagerAdapter
import sorting.ExplorationSortOrder
import tablayout.TabFragmentBinder
import tabselection.historyOrFirst
import tabselection.merchantTabOrFirst
import tabselection.mostAnsweredOrFirst
import tabselection.mostDiscussedOrFirst
import theme.ThemedContext
import util.currentFragment
import util.setUp

class ExplorationThreadListViewPagerFragment : Fragment(R.layout.fragment_viewpager2_tablayout),
    PageSelector, ViewPagerHost, ChildFragmentListener {

    @set:Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Set in onViewCreated to a SeparateListsPagerAdapter or a MultiListPagerAdapter, depending on
     * hasSeparateLists.
     */
    lateinit var pagerAdapter: FragmentStateAdapter

    /**
     * Assigned only when the definition has separate lists, and the options menu is turned on only
     * in that branch, so the menu callbacks can read these baselines without touching an
     * uninitialized lateinit.
     */
    lateinit var dealsCriteria: Criteria

    lateinit var discussionsCriteria: Criteria

    /**
     * Scoped to the activity and created lazily with the injected factory, so viewModelFactory
     * must be set before the first access.
     */
    val viewModel: ThreadFollowViewModel by activityViewModels { viewModelFactory }

    private lateinit var viewPager: ViewPager2

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Here we set a theme to the fragment.
        val context = inflater.context
        // Wraps the inflater's context in Theme_Pepper, so the layout that super inflates from the
        // constructor's resource uses that theme whatever the host activity's theme is.
        val newContext =
            ThemedContext(context, R.style.Theme_Pepper)

        val themedInflater = inflater.cloneInContext(newContext)
        return super.onCreateView(themedInflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The definition argument is required, because a missing key throws NullPointerException
        // through the !! operator, while the history flag falls back to false.
        val explorationDefinition: ExplorationDefinition.MultiList =
            arguments?.getParcelable<ExplorationDefinition.MultiList>("arg:exploration_definition")!!

        val needHistory = arguments?.getBoolean(
            "arg:history_item_needed"
        ) ?: false

        val criteria = explorationDefinition.criteria
        // Source 4 is the whereabouts search
        val titles = if (criteria.source == 4) {
            resources.getStringArray(R.array.tab_titles_whereabouts_search)
        } else {
            // Titles are chosen by the ordinal of the definition's type, and each array needs at
            // least as many entries as the adapter has pages, because titles[position] is read for
            // every tab.
            when (explorationDefinition.type.ordinal) {
                0, 1, 4 -> resources.getStringArray(R.array.tab_titles_group_deal_threads)
                2, 3 -> resources.getStringArray(R.array.tab_titles_group_discussion_threads)
                5 -> resources.getStringArray(R.array.tab_titles_merchant_threads)
                6 -> resources.getStringArray(R.array.tab_titles_user_profile_from_exploration)
                else -> throw NoWhenBranchMatchedException()
            }
        }

        viewPager = view.findViewById(R.id.pager)

        if (explorationDefinition.hasSeparateLists()) {
            setHasOptionsMenu(true)
            // Only the query is carried over from the incoming criteria, and every other field
            // starts from the companion defaults.
            dealsCriteria = DEFAULT_DEALS_CRITERIA.copy(query = criteria.query)
            discussionsCriteria = DEFAULT_DISCUSSIONS_CRITERIA.copy(query = criteria.query)
            // Invalidating the menu on each page change makes onCreateOptionsMenu run again and
            // re-evaluate the filter icon for the newly visible tab.
            val pageChangeCallback: ViewPager2.OnPageChangeCallback = object :
                ViewPager2.OnPageChangeCallback() {

                override fun onPageSelected(position: Int) {
                    requireActivity().invalidateOptionsMenu()
                }
            }
            // The callback is attached only while the view is started, so a stopped or destroyed
            // view causes no menu invalidation.
            viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onStart(owner: LifecycleOwner) {
                    viewPager.registerOnPageChangeCallback(pageChangeCallback)
                }

                override fun onStop(owner: LifecycleOwner) {
                    viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
                }
            })
            pagerAdapter = SeparateListsPagerAdapter(this, dealsCriteria,
                discussionsCriteria, needHistory)
        } else {
            pagerAdapter = MultiListPagerAdapter(this, explorationDefinition, needHistory)
        }

        viewPager.adapter = pagerAdapter

        viewPager.setUp()

        val tabLayout: TabLayout = view.findViewById(R.id.tab_layout)
            ?: throw IllegalStateException("No TabLayout with ID `tab_layout` found !")
        // For each tab the mediator creates, the text is taken from the title array at the same
        // position, so page 1 shows titles[1].
        val tabLayoutMediator = TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.text = titles[position]
        }
        // Fixed mode with fill gravity spreads all tabs evenly across the width instead of letting
        // them scroll.
        tabLayout.tabGravity = TabLayout.GRAVITY_FILL
        tabLayout.tabMode = TabLayout.MODE_FIXED
        tabLayoutMediator.attach()

        TabFragmentBinder(childFragmentManager, viewPager, tabLayout)

        // An initial tab is chosen only on first creation, and after recreation the pager keeps
        // its restored position. The helper's result is used through its ordinal as the page
        // index, and false skips the scroll animation.
        if (savedInstanceState == null) {
            val definitionType = explorationDefinition.type
            val sortOrder = criteria.sortOrder
            val defaultTab = when (definitionType.ordinal) {
                0, 1, 4 -> mostDiscussedOrFirst(sortOrder)
                2, 3 -> mostAnsweredOrFirst(sortOrder)
                5 -> merchantTabOrFirst(sortOrder)
                6 -> historyOrFirst(sortOrder)
                else -> throw NoWhenBranchMatchedException()
            }
            viewPager.setCurrentItem(defaultTab.ordinal, false)
        }
    }

    override fun getViewPager(): ViewPager2 = viewPager

    override fun onAttach(context: Context) {
        FragmentInjector.inject(this)
        super.onAttach(context)
    }

    /**
     * If the visible page is not a ThreadListFragment or has no criteria, the icon stays as the
     * menu resource declares it. Otherwise the whole criteria object is compared by equals with
     * the baseline for its kind, so a deals tab whose criteria equal dealsCriteria shows the plain
     * icon, and a change to any field shows the icon with the pastille.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.fragment_exploration_thread_list, menu)
        val filterResultsItem = menu.findItem(R.id.menu_filter_results)
        val currentFragment =
            viewPager.currentFragment(childFragmentManager)
        val tabThreadListFragment = (currentFragment as? ThreadListFragment) ?: return
        val criteria = tabThreadListFragment.getViewModel().criteria ?: return
        val isAdvancedCritriaSet =
            when (criteria.discussions) {
                true -> criteria != discussionsCriteria
                else -> criteria != dealsCriteria
            }
        if (isAdvancedCritriaSet) {
            filterResultsItem.setIcon(R.drawable.ic_filter_with_pastille)
        } else {
            filterResultsItem.setIcon(R.drawable.ic_filter)
        }
    }

    /**
     * Opens the filters for the visible ThreadListFragment with its current criteria, and pages of
     * any other type are skipped.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_filter_results) {
            val currentFragment =
                viewPager.currentFragment(childFragmentManager)
            val tabThreadListFragment = (currentFragment as? ThreadListFragment) ?: return false
            tabThreadListFragment.searchBridge.openFilters(
                tabThreadListFragment,
                tabThreadListFragment.getViewModel().criteria
            )
        }
        return false
    }

    /**
     * Rebuilds the menu when the fragment comes back into view, for example after the filters
     * change a tab's criteria, so the icon matches them.
     */
    override fun onResume() {
        super.onResume()
        activity?.invalidateOptionsMenu()
    }

    /**
     * Forwards a child page's follow toggle to the shared view model.
     */
    override fun onThreadFollowChanged(
        threadId: Long,
        follow: Boolean,
    ) {
        viewModel.setThreadFollowed(threadId, follow)
    }

    override fun setCurrentPage(position: Int) {
        viewPager.currentItem = position
    }

    companion object {

        /**
         * Positional defaults for deals and discussions lists, which supply every field except the
         * query of the baselines that the filter icon is judged against.
         */
        val DEFAULT_DEALS_CRITERIA = Criteria(
            null, ExplorationSortOrder.NEW, null, null, null, null,
            false, false, false, false, true, 4
        )

        val DEFAULT_DISCUSSIONS_CRITERIA = Criteria(
            null, ExplorationSortOrder.NEW, null, null, null, null,
            true, null, false, null, null, 4
        )
    }
}
