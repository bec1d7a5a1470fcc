package pagerhost

import androidx.viewpager2.widget.ViewPager2

/** A screen that holds a pager under the property its page change callbacks read. */
interface ViewPagerProvider {
    val viewPager: ViewPager2
}
