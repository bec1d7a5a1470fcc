/*
 * Tests the profile page and the notification-kind settings under PepperApplication, against the
 * server that ServedTest provides. signIn sets the server user's banned flag, opens a session for
 * it and saves a matching AuthenticatedUser and token in the app's store, so the client and the
 * startup sync agree on the lock. Each test signs in first, then opens the page through
 * openProfilePage, which clicks settings_profile and idles until ProfileSettingsFragment appears.
 * The tests check which screens the entries start, that a locked account hides two entries, that
 * logout ends the server session and clears the store, and that each notification kind's dialog
 * change reaches the server.
 */
package app.settings

import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import app.threaddetail.callbacks.ProfileSettingsFragment
import auth.UserAccessToken
import com.pelnono.apps.android.AppDriver
import com.pelnono.apps.android.ServedTest
import com.pelnono.apps.android.AppHostRunner
import com.pelnono.apps.android.app.PepperApplication
import com.pelnono.apps.android.app.R
import com.pelnono.apps.android.app.activity.EditAccountSettingsActivity
import com.pelnono.apps.android.app.activity.PreferenceActivity
import com.pelnono.apps.android.app.activity.ResetUserPasswordActivity
import com.pelnono.apps.android.app.activity.SubscriptionsActivity
import com.pelnono.apps.android.widget.NotificationChannelPreference
import com.pelnono.presentation.logout.LogoutActivity
import injection.testWorkManager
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
import pepper.models.AuthenticatedUser

/** The settings' profile page and notification kinds, opened from the settings' main screen, against the stand-in server. */
@RunWith(AppHostRunner::class)
@Config(application = PepperApplication::class)
class ProfileSettingsTest : ServedTest() {
    /**
     * A getter rather than a stored value, so each use reads the application Robolectric has set
     * up for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as PepperApplication

    /**
     * Returns the session token so that a test can later check that the session is gone.
     */
    private fun signIn(user: apiserver.User, locked: Boolean): String {
        // The server's answer (the startup sync reads the user again) holds the same lock.
        user.banned = locked
        val session = server.state.openSession(user)
        // The last argument is locked, matching the banned flag just set on the server's user.
        val signedIn = AuthenticatedUser(user.id, user.username, user.email, null, null, false, true, true, true, locked)
        // Saving into the app's own store is what makes its screens see the user as signed in when
        // they start.
        app.appComponent.authenticatedUserStore.get().save(signedIn, UserAccessToken(session.token, session.secret))
        return session.token
    }

    /** The settings as the home's settings menu opens them, then their profile entry. */
    private fun openProfilePage(): Pair<PreferenceActivity, ProfileSettingsFragment> {
        val activity = Robolectric.buildActivity(PreferenceActivity::class.java, PreferenceActivity.createIntent(app)).setup().get()
        // Right after the activity starts, the last PreferenceFragmentCompat it holds is its main
        // screen.
        val main = activity.supportFragmentManager.fragments.last { it is PreferenceFragmentCompat } as PreferenceFragmentCompat
        main.findPreference<Preference>("settings_profile")!!.performClick()
        // The profile fragment is added through a transaction, so the test idles until it is
        // present before looking it up with single.
        AppDriver.idleUntil { activity.supportFragmentManager.fragments.any { it is ProfileSettingsFragment } }
        return activity to activity.supportFragmentManager.fragments.single { it is ProfileSettingsFragment } as ProfileSettingsFragment
    }

    private fun ProfileSettingsFragment.entry(key: Int) = findPreference<Preference>(getString(key))!!

    @Test
    fun eachNotificationKindsDialogSendsItsChangeToTheServer() {
        val dave = server.state.addUser("dave")
        signIn(dave, locked = false)
        app.testWorkManager()
        val home = AppDriver.launch().get()
        shadowOf(home).clickMenuItem(R.id.action_settings)
        val settings = Robolectric.buildActivity(PreferenceActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // shown is a lambda rather than a value because the top preference screen changes after
        // each navigation.
        val shown = { settings.supportFragmentManager.fragments.last { it is PreferenceFragmentCompat } as PreferenceFragmentCompat }
        shown().findPreference<Preference>("settings_pepper_notifications")!!.performClick()
        assertTrue(AppDriver.idleUntil { shown() is PepperNotificationsSettingsFragment })
        // Each kind's preference key is pepper_notifications_ followed by the kind's id.
        val kind = { id: Long -> shown().findPreference<NotificationChannelPreference>("pepper_notifications_$id") }
        // Waiting for kind 5 waits until the last id of the range the loop walks, 1 to 5, is on
        // the screen.
        assertTrue(AppDriver.idleUntil { kind(5) != null })

        // Each kind's dialog: e-mail checked too, then OK.
        for (id in 1L..5L) {
            kind(id)!!.performClick()
            // Idles pending work so that the dialog fragment added by the click exists before it
            // is looked up.
            AppDriver.idleUntil { true }
            val dialog = (settings.supportFragmentManager.fragments.single { it is DialogFragment } as DialogFragment).dialog as AlertDialog
            // Position 1 is the second channel, e-mail, which is checked in addition to push, as
            // the summary below confirms.
            dialog.listView.performItemClick(null, 1, 1)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // The kind id in the message tells which of the five kinds failed.
            assertTrue("kind $id", AppDriver.idleUntil { server.state.activityConfiguration(dave, id).email })
            // The summary lists the checked channels joined by a comma, here push and then e-mail.
            assertEquals("Push, Email", kind(id)!!.summary)
        }
    }

    @Test
    fun theProfileEntryOpensThePageWhoseEntriesOpenTheirScreens() {
        val alice = server.state.addUser("alice")
        signIn(alice, locked = false)
        val (activity, page) = openProfilePage()

        page.entry(R.string.dashboard_actions_profile_edit).performClick()
        val edit = shadowOf(activity).nextStartedActivity
        // Only the components are compared, and the user id extra is checked separately on the
        // next line.
        assertEquals(EditAccountSettingsActivity.createIntent(app, alice.id).component, edit.component)
        // With -1 as the default, a missing extra fails the test rather than matching.
        assertEquals(alice.id, edit.getLongExtra("com.tippingcanoe.pepperpl.extra:user_id", -1L))

        page.entry(R.string.settings_main_change_password).performClick()
        assertEquals(ResetUserPasswordActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // The page's preference keys are the texts of these string resources, which is how entry
        // finds them.
        val email = page.entry(R.string.settings_main_change_submission)
        val password = page.entry(R.string.settings_main_link_google)
        // Both entries show for an account that isn't locked, and
        // aLockedAccountGetsNoEmailOrPasswordEntry checks the opposite case.
        assertTrue(email.isVisible && password.isVisible)
        // For these entries the test reads the attached intent's target and extras without
        // clicking.
        assertEquals("com.pelnono.apps.android.app.activity.EditUserAccountInfoActivity", email.intent!!.component!!.className)
        // The two entries carry different edit_type extras, 57344 and 57345, and with a default of
        // 0 a missing extra fails.
        assertEquals(57344, email.intent!!.getIntExtra("com.tippingcanoe.pepperpl.extra:edit_type", 0))
        assertEquals(57345, password.intent!!.getIntExtra("com.tippingcanoe.pepperpl.extra:edit_type", 0))

        page.entry(R.string.settings_main_manage_subscriptions).performClick()
        assertEquals(SubscriptionsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals("com.pelnono.apps.android.app.activity.MutedUsersActivity",
            page.entry(R.string.settings_main_manage_block_list).intent!!.component!!.className)
    }

    @Test
    fun aLockedAccountGetsNoEmailOrPasswordEntry() {
        signIn(server.state.addUser("bob"), locked = true)
        val (_, page) = openProfilePage()
        assertFalse(page.entry(R.string.settings_main_change_submission).isVisible)
        assertFalse(page.entry(R.string.settings_main_link_google).isVisible)
    }

    @Test
    fun logoutSignsOut() {
        val token = signIn(server.state.addUser("carol"), locked = false)
        val (activity, page) = openProfilePage()
        // The click starts LogoutActivity, and the test builds that activity from the recorded
        // intent so it can do its work.
        page.entry(R.string.settings_main_logout).performClick()
        val intent: Intent = shadowOf(activity).nextStartedActivity
        assertEquals(LogoutActivity::class.java.name, intent.component!!.className)

        val logout = Robolectric.buildActivity(LogoutActivity::class.java, intent).setup().get()
        // The activity finishing is the signal that logout is done, after which the server and the
        // store are checked.
        assertTrue(AppDriver.idleUntil { logout.isFinishing })
        // The token that signIn returned is no longer among the server's sessions.
        assertFalse(server.state.sessions.containsKey(token))
        // A null user in the store means the app sees no one as signed in.
        assertNull(app.appComponent.authenticatedUserStore.get().user.value)
    }
}
