/*
 * Hosts the inbox TabsFragment in a bare FragmentActivity under the application's component and
 * the served state. The first test starts on the Messages tab and checks the tab titles, the
 * selected page and that the tracking string reaches the page's fragment. It then switches to
 * Alerts, expects WorkManager to hold one more notification-cancel work, and waits for the alerts
 * list to get the same tracking string. The second test saves a signed-in user whose session is
 * opened on the server, so the conversations page loads that user's conversation; clicking a row
 * starts the conversation screen for it.
 */
package app.search

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkManager
import auth.UserAccessToken
import app.main.TabsFragment
import app.onboarding.OnboardingPageFragment
import app.threadlist.ThreadListFragment
import app.threaddetail.callbacks.TrackingInfoFragment
import com.google.android.material.tabs.TabLayout
import com.pelnono.apps.android.AppDriver
import com.pelnono.apps.android.ServedTest
import com.pelnono.apps.android.AppHostRunner
import com.pelnono.apps.android.R
import com.pelnono.apps.android.app.PepperApplication
import com.pelnono.apps.android.app.activity.ConversationActivity
import com.pelnono.backroundjobs.worker.CancelAndroidNotificationWorker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pepper.models.AuthenticatedUser

/** The inbox tab, injected by the application's component: its two tabs, the one asked for shown, a shown page's notifications cancelled, the alerts page's keyword alerts feed; the conversations page. */
@RunWith(AppHostRunner::class)
@Config(application = PepperApplication::class)
class InboxTabsTest : ServedTest() {
    /**
     * Counts all work tagged with the cancel worker's class name, whatever its state, so a rise in
     * the count marks a newly queued cancel.
     */
    private fun cancels() = WorkManager.getInstance(RuntimeEnvironment.getApplication())
        .getWorkInfosByTag(CancelAndroidNotificationWorker::class.java.name).get().size

    @Test
    fun showsBothTabsOnTheAskedOneAndCancelsAShownPagesNotifications() {
        // The bottom navigation's inbox item (BottomItem.Inbox(1, "push")) gives these arguments.
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val screen = controller.get()
        // Tab index 1 is Messages, given the titles asserted next.
        val inbox = TabsFragment().apply { arguments = bundleOf("arg:selected_tab" to 1, "arg:extra_tracking_information" to "push") }
        screen.supportFragmentManager.beginTransaction().add(android.R.id.content, inbox).commitNow()
        val tabs = screen.findViewById<TabLayout>(R.id.tab_layout)
        assertEquals(listOf("Alerts", "Messages"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(1, screen.findViewById<ViewPager2>(R.id.pager).currentItem)
        // The page's fragment is added by the pager only after the looper runs, so this idles
        // until it exists.
        assertTrue(AppDriver.idleUntil { inbox.childFragmentManager.fragments.any { it is TrackingInfoFragment } })
        assertEquals("push", inbox.childFragmentManager.fragments.first { it is TrackingInfoFragment }.requireArguments().getString("arg:extra_tracking_information"))

        // The count is taken before switching, so only the cancel caused by showing the Alerts
        // page is measured.
        val before = cancels()
        tabs.getTabAt(0)!!.select()
        assertTrue(AppDriver.idleUntil { inbox.childFragmentManager.fragments.any { it is OnboardingPageFragment } })
        // Exactly one new cancel is expected for the one page shown.
        assertEquals(before + 1, cancels())
        val alerts = inbox.childFragmentManager.fragments.first { it is OnboardingPageFragment }
        // The tracking string is handed down two levels, from the inbox through the alerts page to
        // its thread list.
        assertTrue(AppDriver.idleUntil { alerts.childFragmentManager.fragments.any { it is ThreadListFragment && it.requireArguments().getString("arg:extra_tracking_information") == "push" } })
        // The screen is left, so that the feed's answer, still on its way, reaches no list after the test.
        controller.pause().stop().destroy()
    }

    @Test
    fun theConversationsPageListsTheServersConversationsAndARowOpensOne() {
        val (alice, bob) = listOf("alice", "bob").map { server.state.addUser(it) }
        val conversation = server.state.addConversation(alice, bob)
        server.state.addMessage(conversation, bob, "Is the deal still on?")
        // The saved user authenticates with this session's token and secret, so the server accepts
        // the conversations request.
        val session = server.state.openSession(alice)
        (RuntimeEnvironment.getApplication() as PepperApplication).appComponent.authenticatedUserStore.get().save(
            AuthenticatedUser(alice.id, alice.username, alice.email, null, null, false, true, true, true, false),
            UserAccessToken(session.token, session.secret),
        )
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val inbox = TabsFragment().apply { arguments = bundleOf("arg:selected_tab" to 1, "arg:extra_tracking_information" to "push") }
        screen.supportFragmentManager.beginTransaction().add(android.R.id.content, inbox).commitNow()
        assertTrue(AppDriver.idleUntil { inbox.childFragmentManager.fragments.any { it is TrackingInfoFragment } })
        val list = inbox.childFragmentManager.fragments.first { it is TrackingInfoFragment }.requireView() as RecyclerView
        // Measure and layout run inside the condition because rows appear only once the data has
        // arrived and a layout pass has bound them; the expected texts are the partner's name and
        // the last message.
        assertTrue(AppDriver.idleUntil { list.measure(0, 0); list.layout(0, 0, 1000, 3000); AppDriver.texts(list) == listOf("bob", "Is the deal still on?") })

        // The first child is the single conversation's row.
        list.getChildAt(0).performClick()
        val opened = shadowOf(screen).nextStartedActivity
        assertEquals(ConversationActivity::class.java.name, opened.component!!.className)
        // The conversation id travels as a long extra; the -1 default makes a missing one fail.
        assertEquals(conversation.id, opened.getLongExtra("com.tippingcanoe.pepperpl.extra:conversation_id", -1))
    }
}
