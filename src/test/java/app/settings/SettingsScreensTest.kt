package app.settings

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import androidx.preference.ListPreference
import androidx.preference.PreferenceManager
import settings.AppearanceSettingsFragment
import androidx.fragment.app.DialogFragment
import apiserver.ApiServer
import com.pelnono.apps.android.R
import com.pelnono.apps.android.widget.NotificationChannelPreference
import com.pelnono.apps.android.AppDriver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = SettingsTestApplication::class)
class SettingsScreensTest {
    private val server = ApiServer()

    @After
    fun tearDown() = server.stop()

    @Test
    fun signedInUsersNotificationKindsLoadAndAChosenChannelReachesTheServer() {
        val app = RuntimeEnvironment.getApplication() as SettingsTestApplication
        val alice = server.state.addUser("alice")
        app.connect(server, alice)
        val fragment = PepperNotificationsSettingsFragment()
        val activity = host(fragment)

        val privateMessages = { fragment.findPreference<NotificationChannelPreference>("pepper_notifications_4") }
        assertTrue(AppDriver.idleUntil { privateMessages() != null })
        assertEquals("Community", privateMessages()!!.parent!!.title)
        assertEquals("Push", privateMessages()!!.summary)

        // The kind's dialog: e-mail checked too, then OK.
        privateMessages()!!.performClick()
        AppDriver.idleUntil { true }
        val dialog = (activity.supportFragmentManager.fragments.single { it is DialogFragment } as DialogFragment).dialog as AlertDialog
        dialog.listView.performItemClick(null, 1, 1)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        assertTrue(AppDriver.idleUntil { server.state.activityConfiguration(alice, 4).email })
        assertTrue(server.state.activityConfiguration(alice, 4).mobilePush)
        assertEquals("Push, Email", privateMessages()!!.summary)
        assertFalse(server.state.activityConfiguration(alice, 3).email)
    }

    @Test
    fun nightModeChoiceIsStoredWhereTheAppReadsItAtStartAndApplied() {
        val fragment = AppearanceSettingsFragment()
        host(fragment)
        val nightMode = fragment.findPreference<ListPreference>(fragment.getString(R.string.preference_application_night_mode))!!

        assertTrue(nightMode.callChangeListener("2"))

        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        val stored = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
        assertEquals("2", stored.getString("application_default_night_mode", null))
    }

    /** Stands for PreferenceActivity (it builds once the deal feed settings do): a settings host showing [fragment]. */
    private fun host(fragment: Fragment): AppCompatActivity {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme_Settings)
        val activity = controller.setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return activity
    }
}
