package util

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/** Settings the app's tab pagers share. */
object ViewPagerUtils {
    /** A pager of lists: no over-scroll glow at its ends (the lists inside have their own). */
    @JvmStatic
    fun configure(viewPager: ViewPager2) {
        (viewPager.getChildAt(0) as? RecyclerView)?.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
    }
}
