package app.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.widget.ViewPager2
import com.pelnono.presentation.home.HomeFragment
import pagerhost.ViewPagerProvider

/**
 * kind gives target's type: 0 ProfileTabsFragment, 1 TabsFragment, any other value HomeFragment.
 * Registers [observer] on the target's pager when it is created, and unregisters it when it is destroyed (0 and 1 through their ViewPagerProvider). A mismatch throws ClassCastException only when a callback runs.
 */
class LifecycleRegistration(
    private val target: Fragment,
    private val observer: ViewPager2.OnPageChangeCallback,
    private val kind: Int,
) : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        when (kind) {
            0, 1 -> (target as ViewPagerProvider).viewPager.registerOnPageChangeCallback(observer)
            else -> (target as HomeFragment).getViewPager().registerOnPageChangeCallback(observer)
        }
    }

    /**
     * Uses the same pager lookup as onCreate, to unregister the same observer.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        when (kind) {
            0, 1 -> (target as ViewPagerProvider).viewPager.unregisterOnPageChangeCallback(observer)
            else -> (target as HomeFragment).getViewPager().unregisterOnPageChangeCallback(observer)
        }
    }
}
