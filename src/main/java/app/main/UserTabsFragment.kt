/*
 * Shows another user's profile tabs, themed by a dedicated overlay. The view is inflated through
 * an inflater cloned with ThemeOverlay_UserTabs. onViewCreated then pads the tab layout for left
 * and right insets and builds a UserProfilePagerAdapter from the user id and tracking extra. It
 * also links tabs to pages with labels from a string array and picks the start page on first
 * creation.
 */
package app.main

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.widget.ViewPager2
import app.ui.FeedUtils
import app.ui.compose.applyWindowInsetsPadding
import app.ui.increaseRecyclerCache
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import pagerhost.ViewPagerProvider as ViewPagerHost
import app.result.EdgeSide
import app.effect2.FeedbackViewModel
import tabs.TabReselection
import viewmodel.InsetsHelper
import java.util.EnumSet

class UserTabsFragment : Fragment(R.layout.fragment_tabs_profile), ViewPagerHost {

    val viewModel: FeedbackViewModel by activityViewModels()

    lateinit var pagerAdapter: UserProfilePagerAdapter
    lateinit var pagerState: InsetsHelper
    override lateinit var viewPager: ViewPager2

    override fun onAttach(context: Context) {
        FeedUtils.injectFragment(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val themedInflater =
          inflater.cloneInContext(ContextThemeWrapper(inflater.context, R.style.ThemeOverlay_UserTabs))

        // Passing the themed inflater makes the layout given to the constructor pick up the
        // overlay's attributes.
        return super.onCreateView(themedInflater, container, savedInstanceState)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.tab_layout)?.applyWindowInsetsPadding(sides = EnumSet.of(EdgeSide.LEFT, EdgeSide.RIGHT))

        // Throws when there are no arguments at all, while a bundle without arg:user_id yields 0.
        val userId: Long = arguments?.getLong("arg:user_id")!!
        val tabLabels = resources.getStringArray(R.array.user_tab_labels)
        val navId = arguments?.getString("arg:extra_tracking_information")

        pagerAdapter = UserProfilePagerAdapter(this, userId, navId)

        viewPager = view.findViewById(R.id.view_pager)
        // This is set before TabLayoutMediator.attach below, which requires the adapter to be
        // present.
        viewPager.setAdapter(pagerAdapter)
        viewPager.increaseRecyclerCache()

        val tabLayout =
            view.findViewById<TabLayout>(R.id.tab_layout)
                ?: error("No TabLayout with ID `tab_layout` found !")

        // Each page needs a label, so the labels array must be at least as long as the adapter's
        // page count.
        TabLayoutMediator(
            tabLayout,
            viewPager,
        ) { tab, position ->
            tab.text = tabLabels[position]
        }.attach()

        TabReselection.scrollToTopOnReselect(childFragmentManager, viewPager, tabLayout)

        // This runs only on first creation, so a restored page survives. Without the argument, the
        // pager starts on tab 0.
        if (savedInstanceState == null) {
            val startTabIndex = arguments?.getInt("arg:selected_tab", 0) ?: 0

            viewPager.setCurrentItem(startTabIndex, false)
        }
    }
}
