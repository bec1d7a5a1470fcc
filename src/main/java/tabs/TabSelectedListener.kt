package tabs

import androidx.viewpager2.widget.ViewPager2
import androidx.work.WorkManager
import app.main.ProfileTabsFragment
import app.main.TabsFragment
import notification.CancelAndroidNotificationScheduler

/**
 * A pager's page change callback whose behaviour depends on [kind]: 1, the profile tabs: showing
 * the first page (the keyword alerts feed) cancels the keyword alert notifications; 2, the inbox
 * tabs: showing a page cancels its notifications (the first page's lorlaza, the second's
 * conversations).
 */
class TabSelectedListener(private val target: Any, private val kind: Int) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        if (kind == 1 && position == 0) (target as ProfileTabsFragment).navigationHelper.cancel("keyword_alert")
        if (kind == 2) {
            val pushMessageType = when (position) {
                0 -> "lorlaza"
                1 -> "conversation"
                else -> return
            }
            CancelAndroidNotificationScheduler(WorkManager.getInstance((target as TabsFragment).requireContext())).cancel(pushMessageType)
        }
    }
}
