/*
 * Opens thread screens inside the real application's dependency graph, using the server inherited
 * from ServedTest. showsTitle() mimics a list: it sends a DisplayThread command from a bare host
 * activity, catches the intent that Robolectric records instead of launching, and then builds the
 * target screen from that intent. The other tests follow clicks from a deal screen to a user
 * profile and to a merchant's thread list, building each next activity from the previous one's
 * recorded intent.
 */
package app.threaddetail

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import apiserver.ThreadKind
import app.command.CommandHandler
import app.threadlist.DisplayThread
import com.pelnono.apps.android.AppDriver
import com.pelnono.apps.android.ServedTest
import com.pelnono.apps.android.AppHostRunner
import com.pelnono.apps.android.R
import com.pelnono.apps.android.app.PepperApplication
import com.pelnono.apps.android.app.activity.DealThreadActivity
import com.pelnono.apps.android.app.activity.DiscussionThreadActivity
import com.pelnono.apps.android.presentation.UserProfileActivity
import com.pelnono.presentation.exploration.ExplorationThreadListActivity
import androidx.viewpager2.widget.ViewPager2
import com.pelnono.apps.android.app.activity.FeedbackThreadActivity
import com.pelnono.presentation.thread.ThreadType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A thread screen injected by the application's component, opened the way a list opens it. */
@RunWith(AppHostRunner::class)
@Config(application = PepperApplication::class)
class ThreadScreensAppTest : ServedTest() {
    /** Opens the thread the way a list's command does and waits for its title in the app bar. */
    private fun showsTitle(threadId: Long, type: ThreadType, screenClass: Class<out Activity>, title: String): Boolean {
        // A plain Activity stands in for the list host, because CommandHandler needs only an
        // activity to start from.
        val list = Robolectric.buildActivity(Activity::class.java).setup().get()
        CommandHandler(list, null).handleCommand(DisplayThread(threadId, type, null))
        // Robolectric records started activities instead of running them, so the test builds each
        // screen itself from the recorded intent.
        val intent = shadowOf(list).nextStartedActivity
        // Checks that the thread type picks the screen class before the screen is built.
        assertEquals(screenClass.name, intent.component!!.className)
        val screen = Robolectric.buildActivity(screenClass, intent).setup().get()
        // The result is returned rather than asserted, so the caller's assertTrue reports which
        // thread failed.
        return AppDriver.idleUntil { screen.findViewById<TextView>(R.id.thread_app_bar_title).text.toString() == title }
    }

    @Test
    fun aDiscussionAndAFeedbackThreadShowTheirTitlesInTheAppBar() {
        val alice = server.state.addUser("alice")
        // Without a kind, addThread makes a deal, as the other tests show; here the kind is set
        // explicitly for each screen type.
        val discussion = server.state.addThread("Best headphones?", alice, kind = ThreadKind.DISCUSSION)
        val feedback = server.state.addThread("The app is slow", alice, kind = ThreadKind.FEEDBACK)
        assertTrue(showsTitle(discussion.id, ThreadType.DISCUSSION, DiscussionThreadActivity::class.java, "Best headphones?"))
        assertTrue(showsTitle(feedback.id, ThreadType.FEEDBACK, FeedbackThreadActivity::class.java, "The app is slow"))
    }

    @Test
    fun aDealsPosterOpensTheirProfileWithTheirNameAndStatistics() {
        val bob = server.state.addUser("bob")
        val deal = server.state.addThread("Cheap kettle", bob)
        val list = Robolectric.buildActivity(Activity::class.java).setup().get()
        CommandHandler(list, null).handleCommand(DisplayThread(deal.id, ThreadType.DEAL, null))
        val screen = Robolectric.buildActivity(DealThreadActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        // The safe call covers the time before the poster view exists, when findViewById returns
        // null.
        assertTrue(AppDriver.idleUntil { screen.findViewById<TextView>(R.id.thread_poster)?.text.toString() == "Posted by bob" })
        // Tapping the poster line starts the profile screen, captured below like every other
        // navigation.
        screen.findViewById<TextView>(R.id.thread_poster).performClick()
        val intent = shadowOf(screen).nextStartedActivity
        assertEquals(UserProfileActivity::class.java.name, intent.component!!.className)
        val profile = Robolectric.buildActivity(UserProfileActivity::class.java, intent).setup().get()
        assertTrue(AppDriver.idleUntil { "bob" in AppDriver.texts(profile.findViewById(R.id.layout_header)) })
        val pager = profile.findViewById<ViewPager2>(R.id.view_pager)
        // Jumps without animation to the pager's fourth page (index 3), which must hold the deal
        // statistics.
        pager.setCurrentItem(3, false)
        // A count of 1 proves the profile counted bob's single deal.
        assertTrue(AppDriver.idleUntil { "Deals: 1" in AppDriver.texts(pager) })
    }

    @Test
    fun aDealsMerchantOpensTheMerchantsThreads() {
        val poster = server.state.addUser("carl")
        val lampshop = server.state.addMerchant("Lampshop")
        // A temperature of 500 on both deals puts them on the home list, but only this one has a
        // merchant.
        server.state.addThread("Warm desk lamp", poster, temperature = 500, merchant = lampshop)
        server.state.addThread("Garden hose", poster, temperature = 500)
        // Starts the app's launcher activity, whose home list must show the seeded deals.
        val main = AppDriver.launch().get()
        // The home list's card of the deal: the innermost view of a list that shows its title.
        fun card(view: View): View? = (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { card(g.getChildAt(it)) } }
            ?: view.takeIf { it.parent is RecyclerView && "Warm desk lamp" in AppDriver.texts(it) }
        // Waits until the home list has loaded and bound the card.
        assertTrue(AppDriver.idleUntil { card(main.window.decorView) != null })
        // Clicking the card stands in for a user tapping the deal, and main records the intent.
        card(main.window.decorView)!!.performClick()
        val screen = Robolectric.buildActivity(DealThreadActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // A lambda, so every call looks the view up again while the screen is still loading.
        val merchant = { screen.findViewById<TextView>(R.id.thread_merchant) }
        assertTrue(AppDriver.idleUntil { merchant()?.text.toString() == "Lampshop" })
        merchant().performClick()
        val intent = shadowOf(screen).nextStartedActivity
        assertEquals(ExplorationThreadListActivity::class.java.name, intent.component!!.className)
        val threads = Robolectric.buildActivity(ExplorationThreadListActivity::class.java, intent).setup().get()
        // Matches substrings, so a title inside a longer text still counts.
        fun shows(text: String) = AppDriver.texts(threads.window.decorView).any { text in it }
        assertTrue(AppDriver.idleUntil { shows("Warm desk lamp") })
        assertTrue(shows("Lampshop"))
        // The hose deal has no merchant, so its absence shows that the list is filtered by
        // Lampshop.
        assertFalse(shows("Garden hose"))
    }
}
