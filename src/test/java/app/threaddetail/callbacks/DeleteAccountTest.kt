/*
 * Walks the account-deletion flow through the real application and its server. The test signs
 * alice in, opens the profile settings page and follows each click by building the next activity
 * from the intent Robolectric recorded. Confirming the deletion must remove her from the server's
 * users and sessions, clear the stored user and token, and show the deleted message.
 */
package app.threaddetail.callbacks

import android.widget.Button
import android.widget.TextView
import androidx.preference.Preference
import app.settings.entry
import app.settings.openProfilePage
import com.pelnono.apps.android.AppDriver
import com.pelnono.apps.android.AppHostRunner
import com.pelnono.apps.android.R
import com.pelnono.apps.android.ServedTest
import com.pelnono.apps.android.app.PepperApplication
import com.pelnono.apps.android.app.activity.DeleteAccountActivity
import com.pelnono.apps.android.app.activity.DeleteAccountIntroActivity
import com.pelnono.apps.android.app.activity.EditAccountSettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Deleting the account from the settings' profile page, signed in as alice, against the stand-in server. */
@RunWith(AppHostRunner::class)
@Config(application = PepperApplication::class)
class DeleteAccountTest : ServedTest() {
    @Test
    fun introLeadsToDeletionWhichSignsOut() {
        val alice = server.state.addUser("alice")
        AppDriver.signIn(server, alice)
        val app = RuntimeEnvironment.getApplication() as PepperApplication
        // The store is taken from the application's component before the flow starts, so the test
        // can watch the signed-in user become null.
        val store = app.appComponent.authenticatedUserStore.get()
        // openProfilePage returns both the settings activity, which records started intents, and
        // its profile page.
        val (settings, page) = openProfilePage()

        // Edit account settings > Delete my account > Continue.
        page.entry(R.string.dashboard_actions_profile_edit).performClick()
        val account = Robolectric.buildActivity(EditAccountSettingsActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        val fragment = account.privacyFragment
        // The preference is looked up again on each poll, since the fragment may not have built it
        // yet.
        assertTrue(AppDriver.idleUntil { fragment.findPreference<Preference>("delete_account") != null })
        fragment.findPreference<Preference>("delete_account")!!.performClick()
        val intro = Robolectric.buildActivity(DeleteAccountIntroActivity::class.java, shadowOf(account).nextStartedActivity).setup().get()
        intro.findViewById<Button>(R.id.delete_account_intro_continue)!!.performClick()
        val next = shadowOf(intro).nextStartedActivity
        assertEquals(DeleteAccountActivity::class.java.name, next.component!!.className)

        val screen = Robolectric.buildActivity(DeleteAccountActivity::class.java, next).setup().get()
        screen.findViewById<Button>(R.id.delete_account_confirm)!!.performClick()
        // The stored user becomes null only once the server confirmed the deletion.
        assertTrue(AppDriver.idleUntil { store.user.value == null })

        assertFalse(alice.id in server.state.users)
        // No session of alice's may remain on the server.
        assertTrue(server.state.sessions.values.none { it.userId == alice.id })
        assertNull(store.accessToken())
        // After deletion, the same screen shows the account-deleted message.
        assertEquals(app.getString(R.string.activity_empty_view_account_deleted), screen.findViewById<TextView>(R.id.delete_account_message)!!.text.toString())
    }
}
