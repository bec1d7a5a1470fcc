/*
 * Holds the state a kind-0 TabListener needs to detect tab double taps: the pager, the activity,
 * the system timeout and the last reselected tab.
 */
package tabs

import android.view.ViewConfiguration
import androidx.fragment.app.k0_2
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout

/**
 * Scrolls to top whenever double tapping a tab.
 */
class TabDoubleTapHandler(val activity: k0_2, val viewPager: ViewPager2, tabLayout: TabLayout) {

    companion object {
        val doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout()
    }

    val tapTimeout = doubleTapTimeout
    var lastTab: TabTimestamp? = null

    init {
        tabLayout.a(TabListener(this, 0))
    }
}
