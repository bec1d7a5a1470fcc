/*
 * Drives another user's profile screen against a test server: follow and unfollow, mute and unmute
 * from the toolbar menu, and report. Actions in the Compose header are fired through its semantics
 * tree; menu items are clicked through the shadow activity after the main looper is idled. Each
 * check waits with AppDriver.idleUntil for the header text or menu state, then checks the server's
 * records for the signed-in user.
 */
package app.loyalty

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import app.command.CommandHandler
import app.threadlist.DisplayThread
import com.pelnono.apps.android.AppDriver
import com.pelnono.apps.android.ServedTest
import com.pelnono.apps.android.AppHostRunner
import com.pelnono.apps.android.R
import com.pelnono.apps.android.app.PepperApplication
import com.pelnono.apps.android.app.activity.DealThreadActivity
import com.pelnono.apps.android.presentation.UserProfileActivity
import com.pelnono.presentation.thread.ThreadType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ui.BaseToolbarActivity

/** Another user's profile, injected by the application's component: follow, mute and report them. */
@RunWith(AppHostRunner::class)
@Config(application = PepperApplication::class)
class UserProfileActionsTest : ServedTest() {
    /**
     * Uses the server that ServedTest provides.
     */
    private fun signIn(user: apiserver.User) = AppDriver.signIn(server, user)

    /**
     * Opens the profile from a user id extra and waits until the header shows the username, so
     * callers start from a loaded profile.
     */
    private fun openProfile(user: apiserver.User): UserProfileActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), UserProfileActivity::class.java)
            .putExtra("com.tippingcanoe.pepperpl.extra:user_id", user.id)
        val profile = Robolectric.buildActivity(UserProfileActivity::class.java, intent).setup().get()
        assertTrue(AppDriver.idleUntil { user.username in header(profile) })
        return profile
    }

    /**
     * All texts under the header layout, read through AppDriver.
     */
    private fun header(profile: Activity): List<String> = AppDriver.texts(profile.findViewById(R.id.layout_header))

    /**
     * Searches the header's views depth first for the first Compose root, takes the first
     * semantics node whose text equals the label, then walks up its parents to the nearest one
     * with a click action and invokes it. The text node itself may not carry the action; a missing
     * root or label throws.
     */
    private fun click(profile: Activity, label: String) {
        fun find(view: View): RootForTest? = view as? RootForTest
            ?: (view as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        val node = find(profile.findViewById(R.id.layout_header))!!.semanticsOwner.getAllSemanticsNodes(false, true)
            .first { it.config.getOrNull(SemanticsProperties.Text)?.any { text -> text.text == label } == true }
        generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /**
     * Idles the main looper first so any pending menu update is applied; a missing item counts as
     * hidden.
     */
    private fun menuShows(profile: BaseToolbarActivity, itemId: Int): Boolean {
        shadowOf(android.os.Looper.getMainLooper()).idle()
        return profile.toolbar.menu.findItem(itemId)?.isVisible == true
    }

    @Test
    fun aPostersProfileFollowsMutesAndReportsThem() {
        val alice = server.state.addUser("alice")
        val bob = server.state.addUser("bob")
        signIn(alice)
        val deal = server.state.addThread("Cheap toaster", bob)
        val list = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The command handler starts the thread screen from a bare activity; the intent it started
        // is replayed below to build that screen.
        CommandHandler(list, null).handleCommand(DisplayThread(deal.id, ThreadType.DEAL, null))
        val screen = Robolectric.buildActivity(DealThreadActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        // The poster line is filled once the thread loads from the server.
        assertTrue(AppDriver.idleUntil { screen.findViewById<TextView>(R.id.thread_poster)?.text.toString() == "Posted by bob" })
        // Tapping the poster line starts the profile of the thread's poster.
        screen.findViewById<TextView>(R.id.thread_poster).performClick()
        val profile = Robolectric.buildActivity(UserProfileActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        assertTrue(AppDriver.idleUntil { "Follow" in header(profile) })

        click(profile, "Follow")
        assertTrue(AppDriver.idleUntil { "Unfollow" in header(profile) })
        // The server's own record confirms the follow, not only the label.
        assertEquals(setOf(bob.id), server.state.users[alice.id]!!.following.toSet())
        click(profile, "Unfollow")
        assertTrue(AppDriver.idleUntil { "Follow" in header(profile) })
        assertTrue(server.state.users[alice.id]!!.following.isEmpty())

        // Before muting, only the mute item shows.
        assertTrue(menuShows(profile, R.id.menu_button_ignore))
        assertFalse(menuShows(profile, R.id.menu_button_unignore))
        shadowOf(profile).clickMenuItem(R.id.menu_button_ignore)
        assertTrue(AppDriver.idleUntil { "User muted" in header(profile) })
        assertEquals(setOf(bob.id), server.state.users[alice.id]!!.ignored.toSet())
        // After muting, the menu swaps to the unmute item only.
        assertTrue(AppDriver.idleUntil { menuShows(profile, R.id.menu_button_unignore) && !menuShows(profile, R.id.menu_button_ignore) })
        shadowOf(profile).clickMenuItem(R.id.menu_button_unignore)
        assertTrue(AppDriver.idleUntil { "User unmuted" in header(profile) })
        assertTrue(server.state.users[alice.id]!!.ignored.isEmpty())

        assertTrue(menuShows(profile, R.id.menu_button_report_user))
        shadowOf(profile).clickMenuItem(R.id.menu_button_report_user)
        assertTrue(AppDriver.idleUntil { "User reported" in header(profile) })
        // The report is recorded on the server as a (reporter, reported) pair.
        assertEquals(listOf(alice.id to bob.id), server.state.userReports.toList())
    }

    @Test
    fun aStateChangedElsewhereIsReadAgainAndAFailureIsShown() {
        val carol = server.state.addUser("carol")
        val dave = server.state.addUser("dave")
        signIn(carol)
        // Set on the server before the profile opens, so it loads already followed and muted.
        server.state.users[carol.id]!!.following += dave.id
        server.state.users[carol.id]!!.ignored += dave.id
        val profile = openProfile(dave)
        assertTrue(AppDriver.idleUntil { "Unfollow" in header(profile) && menuShows(profile, R.id.menu_button_unignore) })

        // Unfollowed and unmuted on another device: the server refuses, and the profile reads dave again.
        server.state.users[carol.id]!!.following.clear()
        server.state.users[carol.id]!!.ignored.clear()
        // The server already has no follow; the header still ends on "Follow", showing the state
        // is read again.
        click(profile, "Unfollow")
        assertTrue(AppDriver.idleUntil { "Follow" in header(profile) })
        shadowOf(profile).clickMenuItem(R.id.menu_button_unignore)
        assertTrue(AppDriver.idleUntil { menuShows(profile, R.id.menu_button_ignore) })
        // Neither refused action left the error text in the header.
        assertFalse("That didn't work" in header(profile))

        // Dave's account is gone: reporting him fails with the server's message.
        server.state.users.remove(dave.id)
        shadowOf(profile).clickMenuItem(R.id.menu_button_report_user)
        // The failure shows both the generic error and the server's message.
        assertTrue(AppDriver.idleUntil { "That didn't work" in header(profile) && "User not found" in header(profile) })
    }

    @Test
    fun signedOutTheProfileOffersNoActions() {
        val erin = server.state.addUser("erin")
        val profile = openProfile(erin)
        assertFalse("Follow" in header(profile))
        // Signed out, the header has no follow button and none of the three menu items shows.
        assertFalse(menuShows(profile, R.id.menu_button_ignore) || menuShows(profile, R.id.menu_button_unignore) || menuShows(profile, R.id.menu_button_report_user))
    }
}
