package app.threaddetail.callbacks

import android.content.Intent
import android.widget.Button
import android.widget.TextView
import apiserver.ApiServer
import app.comments.AccountTestApplication
import com.pelnono.apps.android.AppDriver
import com.pelnono.apps.android.R
import com.pelnono.apps.android.app.activity.DeleteAccountActivity
import com.pelnono.apps.android.app.activity.DeleteAccountIntroActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Deleting the account from its intro screen against the stand-in server, signed in as alice. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AccountTestApplication::class)
class DeleteAccountTest {
    private val server = ApiServer()

    @After
    fun tearDown() = server.stop()

    @Test
    fun introLeadsToDeletionWhichSignsOut() {
        val alice = server.state.addUser("alice")
        val app = RuntimeEnvironment.getApplication() as AccountTestApplication
        app.connect(server, alice)
        val store = app.repository.userStore

        val intro = Robolectric.buildActivity(DeleteAccountIntroActivity::class.java, Intent(app, DeleteAccountIntroActivity::class.java)).setup().get()
        intro.findViewById<Button>(R.id.delete_account_intro_continue)!!.performClick()
        val next = shadowOf(intro).nextStartedActivity
        assertEquals(DeleteAccountActivity::class.java.name, next.component!!.className)

        val screen = Robolectric.buildActivity(DeleteAccountActivity::class.java, next).setup().get()
        screen.findViewById<Button>(R.id.delete_account_confirm)!!.performClick()
        assertTrue(AppDriver.idleUntil { store.user.value == null })

        assertFalse(alice.id in server.state.users)
        assertNull(store.accessToken())
        assertEquals(app.getString(R.string.activity_empty_view_account_deleted), screen.findViewById<TextView>(R.id.delete_account_message)!!.text.toString())
    }
}
