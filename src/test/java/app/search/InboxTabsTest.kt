package app.search

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import androidx.work.WorkManager
import app.main.TabsFragment
import app.onboarding.OnboardingPageFragment
import app.threaddetail.callbacks.TrackingInfoFragment
import com.google.android.material.tabs.TabLayout
import com.pelnono.apps.android.AppDriver
import com.pelnono.apps.android.AppHostRunner
import com.pelnono.apps.android.R
import com.pelnono.apps.android.app.PepperApplication
import com.pelnono.backroundjobs.worker.CancelAndroidNotificationWorker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The inbox tab, injected by the application's component: its two tabs, the one asked for shown, a shown page's notifications cancelled. */
@RunWith(AppHostRunner::class)
@Config(application = PepperApplication::class)
class InboxTabsTest {
    private fun cancels() = WorkManager.getInstance(RuntimeEnvironment.getApplication())
        .getWorkInfosByTag(CancelAndroidNotificationWorker::class.java.name).get().size

    @Test
    fun showsBothTabsOnTheAskedOneAndCancelsAShownPagesNotifications() {
        // The bottom navigation's inbox item (BottomItem.Inbox(1, "push")) gives these arguments.
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val inbox = TabsFragment().apply { arguments = bundleOf("arg:selected_tab" to 1, "arg:extra_tracking_information" to "push") }
        screen.supportFragmentManager.beginTransaction().add(android.R.id.content, inbox).commitNow()
        val tabs = screen.findViewById<TabLayout>(R.id.tab_layout)
        assertEquals(listOf("Alerts", "Messages"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(1, screen.findViewById<ViewPager2>(R.id.pager).currentItem)
        assertTrue(AppDriver.idleUntil { inbox.childFragmentManager.fragments.any { it is TrackingInfoFragment } })
        assertEquals("push", inbox.childFragmentManager.fragments.first { it is TrackingInfoFragment }.requireArguments().getString("arg:extra_tracking_information"))

        val before = cancels()
        tabs.getTabAt(0)!!.select()
        assertTrue(AppDriver.idleUntil { inbox.childFragmentManager.fragments.any { it is OnboardingPageFragment } })
        assertEquals(before + 1, cancels())
    }
}
