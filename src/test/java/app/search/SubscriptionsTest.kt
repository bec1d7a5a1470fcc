/*
 * Tests the subscriptions screen against an ApiServer whose users and follow lists each test sets
 * up, connecting the test application with or without a signed-in user. The first test follows a
 * user through the menu's dialog and checks both the list and the server's record; the second
 * starts signed out so the load fails, then signs in and retries through the toolbar. names() lays
 * the list out to read its rows, and findEdit searches the dialog's views for its text field.
 */
package app.search

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import apiserver.ApiServer
import com.pelnono.apps.android.AppDriver
import com.pelnono.apps.android.R
import com.pelnono.apps.android.app.activity.SubscriptionsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The subscriptions screen lists whom the signed-in user follows and follows one more by name. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SearchTestApplication::class)
class SubscriptionsTest {
    /**
     * A new server for each test instance, stopped after each test.
     */
    private val server = ApiServer()
    private val app = RuntimeEnvironment.getApplication() as SearchTestApplication

    @After
    fun tearDown() = server.stop()

    private fun names(list: RecyclerView): List<String> {
        // Measuring unspecified and laying out at 1000 by 3000 pixels makes the list create its
        // row views without a window.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 3000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.list_row_text)!!.text.toString() }
    }

    @Test
    fun listsFollowedUsersAndFollowsOneMore() {
        val alice = server.state.addUser("alice")
        val bob = server.state.addUser("bob")
        val carol = server.state.addUser("carol")
        // alice follows only bob before the screen loads, so one row is expected.
        alice.following += bob.id
        // Connecting with alice opens a server session for her and stores its token for the
        // client.
        app.connect(server, alice)

        val screen = Robolectric.buildActivity(SubscriptionsActivity::class.java, Intent(app, SubscriptionsActivity::class.java)).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.followed_users_list)!!
        assertTrue(AppDriver.idleUntil { list.adapter!!.itemCount == 1 })
        assertEquals(listOf("bob"), names(list))

        shadowOf(screen).clickMenuItem(R.id.action_follow_user)
        // ShadowDialog.getLatestDialog returns the dialog the follow action just showed.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The dialog's field is found by walking its decor view.
        findEdit(dialog.window!!.decorView)!!.setText("carol")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // The reloaded list is expected to hold two rows in this order, and the server to record
        // both follows.
        assertTrue(AppDriver.idleUntil { list.adapter!!.itemCount == 2 })
        assertEquals(listOf("bob", "carol"), names(list))
        assertEquals(setOf(bob.id, carol.id), alice.following.toSet())
    }

    @Test
    fun failedLoadShowsTheErrorAndRetriesFromTheBar() {
        val alice = server.state.addUser("alice")
        // Connected without a user, the client has no session, and the expected outcome is the
        // error text in the empty view.
        app.connect(server)
        val screen = Robolectric.buildActivity(SubscriptionsActivity::class.java, Intent(app, SubscriptionsActivity::class.java)).setup().get()
        val empty = screen.findViewById<TextView>(R.id.followed_users_empty)!!
        assertTrue(AppDriver.idleUntil { empty.visibility == View.VISIBLE })
        assertEquals(app.getString(R.string.subscriptions_error), empty.text.toString())

        // The retry goes through the same client, now with alice's session saved; clicking the
        // toolbar starts it, and success with no follows shows the empty text.
        app.signIn(server, alice)
        screen.toolbar.performClick()
        assertTrue(AppDriver.idleUntil { empty.text.toString() == app.getString(R.string.subscriptions_empty) })
    }

    /**
     * Depth-first: returns the first EditText in child order, or null when the tree has none.
     */
    private fun findEdit(view: View): EditText? = when (view) {
        is EditText -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findEdit(view.getChildAt(it)) }
        else -> null
    }
}
