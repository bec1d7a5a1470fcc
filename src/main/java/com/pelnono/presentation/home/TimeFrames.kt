package com.pelnono.presentation.home

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import app.threadlist.ThreadListFragment
import com.google.android.material.tabs.TabLayout
import listing.timeFrame
import threads.ThreadViewModel

/**
 * When the user leaves a tab of the pager whose list has a time frame (the hottest list), that
 * time frame becomes the last used one of the activity's [ThreadViewModel]. The pages are this
 * manager's fragments, tagged "f" and their item id.
 */
fun FragmentManager.saveTimeFrameAsLastUsed(viewPager: ViewPager2, tabLayout: TabLayout) {
    tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
        override fun onTabUnselected(tab: TabLayout.Tab) {
            val itemId = viewPager.adapter?.getItemId(tab.position) ?: return
            val list = findFragmentByTag("f$itemId") as? ThreadListFragment ?: return
            if (!list.isAdded) return
            val timeFrame = list.viewModel.criteria.tab?.timeFrame() ?: return
            ViewModelProvider(list.requireActivity())[ThreadViewModel::class.java].lastUsedTimeFrame = timeFrame
        }

        override fun onTabSelected(tab: TabLayout.Tab) {}

        override fun onTabReselected(tab: TabLayout.Tab) {}
    })
}
