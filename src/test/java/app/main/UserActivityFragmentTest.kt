/*
 * Shows the notifications tab fragment for a signed-in user whose activities are seeded on a test
 * server. It reads the list's texts after a forced layout, opens one activity, and checks the
 * started intent and which activities the server marks read. The menu item then marks the
 * remaining one read.
 */
package app.main

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import auth.UserAccessToken
import com.pelnono.apps.android.AppDriver
import com.pelnono.apps.android.ServedTest
import com.pelnono.apps.android.AppHostRunner
import com.pelnono.apps.android.R
import com.pelnono.apps.android.app.PepperApplication
import injection.testWorkManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pepper.models.AuthenticatedUser

/**
 * The launcher's notifications tab, injected by the application's component: the signed-in user's
 * activity; opening one marks it read and opens its thread; the menu marks all read.
 */
@RunWith(AppHostRunner::class)
@Config(application = PepperApplication::class)
class UserActivityFragmentTest : ServedTest() {
    /**
     * The list is measured and laid out at a fixed size so it binds its rows before the texts are
     * read; without a layout it may hold no row views.
     */
    private fun texts(list: RecyclerView): List<String> {
        list.measure(0, 0)
        list.layout(0, 0, 1000, 3000)
        return AppDriver.texts(list)
    }

    @Test
    fun listsOpensAndMarksActivitiesRead() {
        val state = server.state
        val alice = state.addUser("alice")
        val deal = state.addThread("Cheap headphones", alice)
        val message = state.addActivity(alice, 4, "bob sent you a message")
        // Only this activity is tied to the deal, so opening it leads to that thread.
        val comment = state.addActivity(alice, 1, "bob commented on your deal", deal)
        val app = RuntimeEnvironment.getApplication() as PepperApplication
        val session = state.openSession(alice)
        // Saves the session as the signed-in user before the fragment is created, so its first
        // load fetches alice's activities.
        app.appComponent.authenticatedUserStore.get().save(
            AuthenticatedUser(alice.id, alice.username, alice.email, null, null, false, true, true, true, false),
            UserAccessToken(session.token, session.secret),
        )
        app.testWorkManager()

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = UserActivityFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.recyclerView
        // The comment's row also shows the deal's title.
        assertTrue(AppDriver.idleUntil { texts(list).containsAll(listOf("bob commented on your deal", "Cheap headphones", "bob sent you a message")) })

        // The row is found by its stable item id, which equals the activity's server id.
        list.findViewHolderForItemId(comment.id).itemView.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals("com.pelnono.apps.android.app.activity.DealThreadActivity", opened.component?.className)
        assertEquals(deal.id, opened.getLongExtra("com.tippingcanoe.pepperpl.extra:thread_id", 0))
        // Opening marks only that activity read; the message activity stays unread.
        assertTrue(AppDriver.idleUntil { comment.read })
        assertFalse(message.read)

        // The menu item marks every activity read, including the message one.
        shadowOf(activity).clickMenuItem(R.id.menu_user_activity_deals)
        assertTrue(AppDriver.idleUntil { message.read })
    }
}
