/*
 * Shows the thread list pages in a ViewPager2 whose tabs live in the hosting activity's TabLayout,
 * with no group filter. onAttach injects tabHelper, the factory for the activity-scoped
 * FeedbackViewModel, before anything reads viewModel. The layout is inflated under a tab theme
 * overlay. onViewCreated then builds the adapter with the tracking information, links tab titles
 * to pages and sets the initial tab.
 */
package app.threadlist

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import dagger.android.support.AndroidSupportInjection as HiltInject
import app.ui.increaseRecyclerCache
import app.effect2.FeedbackViewModel
import javax.inject.Inject
import app.main.ThreadListPagerAdapter
import com.google.android.material.tabs.TabLayoutMediator as TabsViewPagerBinder
import pagerhost.ViewPagerProvider as ViewPagerHost
import androidx.appcompat.view.ContextThemeWrapper as ThemedContext
import tabs.TabReselection
import viewmodel.InsetsHelper

class ListTabsFragment : Fragment(R.layout.fragment_threads), ViewPagerHost {

    override lateinit var viewPager: ViewPager2

    val viewModel by activityViewModels<FeedbackViewModel> { tabHelper }
    @Inject
    lateinit var tabHelper: InsetsHelper

    lateinit var pagerAdapter: ThreadListPagerAdapter

    override fun onAttach(context: Context) {
        // Injection has to run before super.onAttach and before the lazy viewModel is first read.
        HiltInject.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The overlay applies only to views inflated through this cloned inflater.
        val wrapper = ThemedContext(inflater.context, R.style.ThemeOverlay_Tabs)
        return super.onCreateView(inflater.cloneInContext(wrapper), container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val tabTitles = resources.getStringArray(R.array.thread_list_tab_titles)
        val trackingInformation = arguments?.getString("arg:extra_tracking_information")
        pagerAdapter = ThreadListPagerAdapter(1, this, trackingInformation)

        viewPager = view.findViewById(R.id.viewpager)
        viewPager.adapter = pagerAdapter
        // The adapter must be set before the tab mediator is attached below, because the mediator
        // builds its tabs from the adapter's pages.
        viewPager.increaseRecyclerCache()

        // Fails fast when the host activity's layout has no tab_layout view.
        val tabLayout = activity?.findViewById<TabLayout>(R.id.tab_layout)
            ?: throw IllegalStateException("No tab_layout found in parent activity!")

        // thread_list_tab_titles needs at least one entry per adapter page, or the lookup by
        // position throws ArrayIndexOutOfBoundsException.
        TabsViewPagerBinder(
            tabLayout,
            viewPager
        ) { tab, position -> tab.text = tabTitles[position] }.attach()

        TabReselection.scrollToTopOnReselect(childFragmentManager, viewPager, tabLayout)

        // Without saved state the page comes from arg:selected_tab (0 when absent) and is shown
        // without a scroll animation.
        if (savedInstanceState == null) {
            val selectedTab = arguments?.getInt("arg:selected_tab", 0) ?: 0
            viewPager.setCurrentItem(selectedTab, false)
        }
    }
}
