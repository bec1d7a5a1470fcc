package tabs

import androidx.viewpager2.widget.ViewPager2
import app.main.ProfileTabsFragment

/**
 * A pager's page change callback whose behaviour depends on [kind]: 1, the profile tabs: showing
 * the first page (the keyword alerts feed) cancels the keyword alert notifications.
 */
class TabSelectedListener(private val target: Any, private val kind: Int) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        if (kind == 1 && position == 0) (target as ProfileTabsFragment).navigationHelper.cancel("keyword_alert")
    }
}
