package tabs

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.widget.ViewPager2

/**
 * Keeps the page a screen of tabs shows across its view's recreation: the page is remembered when
 * the screen stops and shown again when it starts.
 */
class ViewPagerLifecycleObserver(
    private val fragment: Fragment,
    private val viewPager: () -> ViewPager2,
) : DefaultLifecycleObserver {
    private var currentItem: Int? = null

    override fun onStart(owner: LifecycleOwner) {
        val item = currentItem ?: return
        if (fragment.view != null) viewPager().setCurrentItem(item, false)
    }

    override fun onStop(owner: LifecycleOwner) {
        if (fragment.view != null) currentItem = viewPager().currentItem
    }
}
