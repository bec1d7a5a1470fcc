package pagerhost

import androidx.viewpager2.widget.ViewPager2

/** A screen of tabs in a pager: the pager, to reach the page that shows. */
interface ViewPagerHost {
    fun getViewPager(): ViewPager2
}
