/*
 * Hosts a ViewPager2 of thread lists with a TabLayout whose labels come from a string array.
 * onViewCreated builds the adapter from the fragment arguments and links tabs to pages through
 * TabLayoutMediator. It then swaps in custom tab views and wires tab reselection and a lifecycle
 * observer. The starting page is chosen only on a fresh start.
 */
package app.main

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import tabs.TabReselection
import tabs.TabSelectedListener as FragmentCallback
import app.navigation.NotificationPermissions as ScreenRouter
import app.permissions.PermissionResultCallback as DefaultValueProvider
import app.ui.increaseRecyclerCache
import com.google.android.material.tabs.TabLayoutMediator as ThemeLabels
import dagger.android.support.AndroidSupportInjection.inject as injectDependencies
import pagerhost.ViewPagerProvider
import com.google.android.material.tabs.TabLayout
import appinfo.AppInstanceInfoCache as UnreadCountsModule

class TabsFragment : Fragment(2131492975), ViewPagerProvider {

    lateinit var pagerAdapter: ThreadListPagerAdapter
    lateinit var appInstanceInfoCache: UnreadCountsModule
    lateinit var tabLayout: TabLayout
    override lateinit var viewPager: ViewPager2

    public override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so injected fields are set before any later
        // callback of this fragment uses them.
        injectDependencies(this)
        super.onAttach(context)
    }

    val viewPager2: ViewPager2
        get() = viewPager

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        ScreenRouter.requestNotificationPermission(this, DefaultValueProvider(15))
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val labels = resources.getStringArray(2130903068)
        val args = arguments
        // Tracking information is null when the fragment has no arguments or the key is absent.
        val trackingInformation = if (args == null) null else args.getString("arg:extra_tracking_information")
        val pagerAdapter = ThreadListPagerAdapter(0, this, trackingInformation)
        this.pagerAdapter = pagerAdapter
        viewPager = view.findViewById(2131297407)
        viewPager.adapter = pagerAdapter
        viewPager.increaseRecyclerCache()
        view.findViewById<TabLayout?>(2131297649)?.also { tab ->
            this.tabLayout = tab
            // attach creates one tab per adapter page, labelled from the array, so it has to run
            // before the loop below reads tabCount.
            ThemeLabels(tab, viewPager, IndexedStrings(labels, 2)).attach()
            tab.tabGravity = 0
            tab.tabMode = 2

            val tabCount = tab.tabCount
            for (i in 0 until tabCount) {
                val tabAt = tab.getTabAt(i)
                if (tabAt != null) {
                    tabAt.setCustomView(
                        LayoutInflater.from(tabAt.view.context)
                            .inflate(2131493275, tabAt.view, false)
                    )
                }
            }

            TabReselection.scrollToTopOnReselect(this.childFragmentManager, viewPager, tab)
            val observer = FragmentCallback(this, 2)
            this.lifecycle.addObserver(LifecycleRegistration(this, observer, 1))
            // When state is restored, the pager keeps the page it saved. Only a fresh start reads
            // arg:selected_tab, which defaults to 0 if arguments or the key are missing, and it
            // jumps there without animation.
            if (savedInstanceState == null) {
                val selectedTab =
                    if (arguments == null) 0 else requireArguments().getInt("arg:selected_tab", 0)
                viewPager.setCurrentItem(selectedTab, false)
            }
        } ?: throw IllegalStateException("No tab_layout found in parent activity!")
    }
}
