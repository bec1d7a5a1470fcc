/*
 * Shows thread pages for an optional group in a ViewPager2 whose tabs live in the hosting
 * activity's TabLayout. Injection in onAttach supplies tabHelper, which is then the factory for
 * the activity-scoped FeedbackViewModel. onViewCreated reads the group id, tracking information
 * and initial tab from arguments. It then builds the pager adapter, links tabs to pages and turns
 * on scroll-to-top on reselection.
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
import com.google.android.material.tabs.TabLayoutMediator as TabsViewPagerBinder
import pagerhost.ViewPagerProvider as ViewPagerHost
import androidx.appcompat.view.ContextThemeWrapper as ThemedContext
import tabs.TabReselection
import viewmodel.InsetsHelper

class GroupTabsFragment : Fragment(R.layout.fragment_threads), ViewPagerHost {

    override lateinit var viewPager: ViewPager2

    /**
     * Lazy and built by tabHelper, so it must not be read before onAttach has injected that field.
     */
    private val viewModel by activityViewModels<FeedbackViewModel> { tabHelper }
    @Inject
    lateinit var tabHelper: InsetsHelper

    lateinit var pagerAdapter: ThreadsPagerAdapter

    /**
     * Example: (42, "Deals") posts GroupSelected(42, false, "Deals"); (-1, null) posts
     * GroupSelected(null, false, null).
     */
    fun postGroupSelection(groupId: Long, title: String?) {
        // -1 stands for "no group"
        viewModel.events.postValue(GroupSelected(if (groupId == -1L) null else groupId, false, title))
    }

    override fun onAttach(context: Context) {
        // Called before super.onAttach so injected fields are set before any lifecycle code that
        // might need them.
        HiltInject.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Cloning the inflater with the overlay styles the inflated views without changing the
        // activity's theme.
        val wrapper = ThemedContext(inflater.context, R.style.ThemeOverlay_Tabs)
        return super.onCreateView(inflater.cloneInContext(wrapper), container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bundle.getLong yields 0 for a missing key, so a missing, zero or negative id all become
        // null, meaning no group.
        val groupId = arguments?.getLong("arg:group_id")?.takeIf { it > 0 }

        val tabTitles = resources.getStringArray(R.array.display_threads_tab_titles)
        val trackingInformation = arguments?.getString("arg:extra_tracking_information")
        pagerAdapter = ThreadsPagerAdapter(this, groupId, trackingInformation)

        viewPager = view.findViewById(R.id.viewpager)
        viewPager.adapter = pagerAdapter
        viewPager.increaseRecyclerCache()

        // The tabs belong to the activity, not this fragment's layout, so attaching to an activity
        // without tab_layout crashes here.
        val tabLayout = activity?.findViewById<TabLayout>(R.id.tab_layout)
            ?: throw IllegalStateException("No tab_layout found in parent activity!")

        TabsViewPagerBinder(
            tabLayout,
            viewPager
        ) { tab, position -> tab.text = tabTitles[position] }.attach()

        TabReselection.scrollToTopOnReselect(childFragmentManager, viewPager, tabLayout)

        // Applied only on first creation; after recreation ViewPager2 keeps the page it restored.
        // A missing argument or bundle gives tab 0.
        if (savedInstanceState == null) {
            val selectedTab = arguments?.getInt("arg:selected_tab", 0) ?: 0
            viewPager.setCurrentItem(selectedTab, false)
        }
    }

}
