package app.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.pager.PagerFragment
import com.pelnono.presentation.home.HomeFragment

/**
 * kind gives target's type: 0 ProfileTabsFragment, 1 TabsFragment, 2 PagerFragment, any other
 * value HomeFragment. A mismatch throws ClassCastException only when a callback runs.
 */
class LifecycleRegistration(
    private val target: Fragment,
    private val observer: V2.k_2,
    private val kind: Int,
) : DefaultLifecycleObserver {

    override fun c(owner: LifecycleOwner) {
        when (kind) {
            0 -> (target as ProfileTabsFragment).getViewPager().c(observer as U2.b_2)
            1 -> (target as TabsFragment).getViewPager().c(observer as U2.b_2)
            2 -> (target as PagerFragment).getViewPager().c(observer as U2.b_2)
            else -> (target as HomeFragment).getViewPager().c(observer as U2.b_2)
        }
    }

    /**
     * Uses the same pager lookup as c, but passes the same observer to g.
     */
    override fun q(owner: LifecycleOwner) {
        when (kind) {
            0 -> (target as ProfileTabsFragment).getViewPager().g(observer as U2.b_2)
            1 -> (target as TabsFragment).getViewPager().g(observer as U2.b_2)
            2 -> (target as PagerFragment).getViewPager().g(observer as U2.b_2)
            else -> (target as HomeFragment).getViewPager().g(observer as U2.b_2)
        }
    }
}
