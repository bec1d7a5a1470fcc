package app.main

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import apiserver.ApiServer
import com.pelnono.apps.android.AppDriver
import com.pelnono.apps.android.R
import injection.MessagesTestApplication
import injection.testWorkManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The notifications tab lists the user's activity; opening one marks it read and opens its thread; the menu marks all read. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MessagesTestApplication::class)
class UserActivityFragmentTest {
    private val app = RuntimeEnvironment.getApplication() as MessagesTestApplication
    private val server = ApiServer()

    @After
    fun stop() = server.stop()

    private fun texts(list: RecyclerView): List<String> {
        list.measure(0, 0)
        list.layout(0, 0, 1000, 3000)
        return AppDriver.texts(list)
    }

    @Test
    fun listsOpensAndMarksActivitiesRead() {
        val state = server.state
        val (alice, bob) = listOf("alice", "bob").map { state.addUser(it) }
        val deal = state.addThread("Cheap headphones", alice)
        val message = state.addActivity(alice, 4, "bob sent you a message")
        val comment = state.addActivity(alice, 1, "bob commented on your deal", deal)
        app.connect(server, alice)
        app.testWorkManager()

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = UserActivityFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.recyclerView
        assertTrue(AppDriver.idleUntil { texts(list).containsAll(listOf("bob commented on your deal", "Cheap headphones", "bob sent you a message")) })

        list.findViewHolderForItemId(comment.id).itemView.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals("com.pelnono.apps.android.app.activity.DealThreadActivity", opened.component?.className)
        assertEquals(deal.id, opened.getLongExtra("com.tippingcanoe.pepperpl.extra:thread_id", 0))
        assertTrue(AppDriver.idleUntil { comment.read })
        assertFalse(message.read)

        shadowOf(activity).clickMenuItem(R.id.menu_user_activity_deals)
        assertTrue(AppDriver.idleUntil { message.read })
    }
}
