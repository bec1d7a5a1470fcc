package com.pelnono.apps.android.presentation

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.widget.ViewPager2
import appearance.AppAppearanceUiContextType
import appearance.AutoAppearanceFeatureLifecycleObserver
import appinfo.AppInstanceInfoCache
import com.google.android.gms.common.internal.x
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.tippingcanoe.pepperpl.R
import injection.FragmentInjector
import javax.inject.Inject
import navigation.InboxPagerFragmentContract
import navigation.InboxParentFragmentCallback
import notification.CancelAndroidNotificationScheduler
import pager.InboxPagerAdapter
import pagertabs.PagerTabBinder
import tabs.TabTitleProvider
import widget.ViewPagerSetup

/**
 * Hosts the inbox pages in a ViewPager2 with tabs; the first tab and the messages tab are tied to
 * notification cancelling and counters.
 */
class InboxViewPagerFragment :
    Fragment(R.layout.fragment_inbox_viewpager2),
    InboxParentFragmentCallback,
    InboxPagerFragmentContract {

    override lateinit var viewPager: ViewPager2

    lateinit var pagerAdapter: InboxPagerAdapter

    lateinit var tabLayout: TabLayout

    @Inject
    lateinit var appInstanceInfoCache: AppInstanceInfoCache

    @Inject
    lateinit var cancelAndroidNotificationScheduler: CancelAndroidNotificationScheduler

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the injected fields are set before any later
        // callback reads them.
        FragmentInjector.inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val tabHeaders = resources.getStringArray(R.array.tab_titles_inbox)

        pagerAdapter = InboxPagerAdapter(this)
        viewPager = view.findViewById(R.id.pager)
        viewPager.adapter = pagerAdapter
        ViewPagerSetup.setUp(viewPager)

        tabLayout = view.findViewById(R.id.tab_layout)
            ?: error("No tab_layout found in parent activity!")

        // attach() creates the tabs from the adapter, so the tab loop below has to run after it.
        TabLayoutMediator(tabLayout, viewPager, TabTitleProvider(tabHeaders)).attach()

        tabLayout.tabGravity = TabLayout.GRAVITY_FILL
        tabLayout.tabMode = TabLayout.MODE_AUTO
        // tabCount is only non-zero once the mediator has attached.
        for (idx in 0 until tabLayout.tabCount) {
            tabLayout.getTabAt(idx)?.apply {
                // attachToRoot is false because the tab adds the view itself when customView is
                // set.
                customView = LayoutInflater.from(this.view.context).inflate(R.layout.tab_item_with_counter,
                                                                            this.view,
                                                                            false)
            }
        }

        PagerTabBinder(childFragmentManager, viewPager, tabLayout)

        val pageChangeListener = PageChangeListener(this)
        // The listener is registered only between onStart and onStop, so page changes while
        // stopped cancel no notifications.
        viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                viewPager.registerOnPageChangeCallback(pageChangeListener)
            }

            override fun onStop(owner: LifecycleOwner) {
                viewPager.unregisterOnPageChangeCallback(pageChangeListener)
            }
        })

        // Only on first creation; after recreation ViewPager2 restores its own page, and setting
        // the argument again would override it.
        if (savedInstanceState == null) {
            // Falls back to the first page when there are no arguments or the key is missing.
            val selectedTab = arguments?.getInt("arg:selected_tab", FIRST_PAGE_INDEX) ?: FIRST_PAGE_INDEX
            viewPager.setCurrentItem(selectedTab, false)
        }
    }

    override fun selectTab(index: Int) {
        // Unlike the initial selection, this one uses the default smooth scroll.
        viewPager.setCurrentItem(index)
    }

    /**
     * Cancels the Android notifications that belong to the page that gets selected.
     */
    private class PageChangeListener(private val fragment: InboxViewPagerFragment) : ViewPager2.OnPageChangeCallback() {

        override fun onPageSelected(position: Int) {
            // Any other position cancels nothing.
            when (position) {
                FIRST_PAGE_INDEX -> fragment.cancelAndroidNotificationScheduler.cancel("lorlaza")
                MESSAGES_PAGE_INDEX -> fragment.cancelAndroidNotificationScheduler.cancel("conversation")
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val appInstanceLiveData = appInstanceInfoCache.appInstanceInfo
        // Tied to viewLifecycleOwner because tabLayout belongs to the view, so updates stop once
        // the view is destroyed.
        appInstanceLiveData.observe(viewLifecycleOwner) { appInstance ->
            tabLayout.getTabAt(FIRST_PAGE_INDEX)?.x(appInstance.threadAlerts)
            tabLayout.getTabAt(MESSAGES_PAGE_INDEX)?.x(appInstance.unreadMessages)
        }

        AutoAppearanceFeatureLifecycleObserver.observeLifecycle(this, AppAppearanceUiContextType.MESSAGES)
    }

    private companion object {
        private const val FIRST_PAGE_INDEX = 0
        private const val MESSAGES_PAGE_INDEX = 1
    }
}
