package com.pelnono.apps.android.app.activity

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import app.threaddetail.callbacks.EditEmailPasswordFragment
import app.threaddetail.callbacks.ProfileSettingsFragment
import com.pelnono.apps.android.AppDriver
import com.pelnono.apps.android.ServedTest
import com.pelnono.apps.android.AppHostRunner
import com.pelnono.apps.android.app.PepperApplication
import com.pelnono.apps.android.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem

/** The e-mail edit, opened from the settings' profile page, against the stand-in server. */
@RunWith(AppHostRunner::class)
@Config(application = PepperApplication::class)
class EditUserAccountInfoTest : ServedTest() {
    private val app get() = RuntimeEnvironment.getApplication() as PepperApplication

    /** Signs [user] in, then opens the e-mail entry of the profile page and types [email] twice. */
    private fun editEmail(user: apiserver.User, email: String): EditUserAccountInfoActivity {
        AppDriver.signIn(server, user)
        val settings = Robolectric.buildActivity(PreferenceActivity::class.java, PreferenceActivity.createIntent(app)).setup().get()
        (settings.supportFragmentManager.fragments.last { it is PreferenceFragmentCompat } as PreferenceFragmentCompat)
            .findPreference<Preference>("settings_profile")!!.performClick()
        AppDriver.idleUntil { settings.supportFragmentManager.fragments.any { it is ProfileSettingsFragment } }
        val page = settings.supportFragmentManager.fragments.single { it is ProfileSettingsFragment } as ProfileSettingsFragment
        val intent = page.findPreference<Preference>(page.getString(R.string.settings_main_change_submission))!!.intent!!

        val activity = Robolectric.buildActivity(EditUserAccountInfoActivity::class.java, intent).setup().get()
        val form = activity.supportFragmentManager.fragments.single { it is EditEmailPasswordFragment } as EditEmailPasswordFragment
        activity.findViewById<EditText>(R.id.new_email_password_field).setText(email)
        activity.findViewById<EditText>(R.id.confirm_email_password_field).setText(email)
        form.onMenuItemSelected(RoboMenuItem(R.id.action_save_changes))
        return activity
    }

    private fun View.texts(): List<CharSequence> = when (this) {
        is TextView -> listOf(text)
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    @Test
    fun aChangedEmailIsHeldByTheServer() {
        val alice = server.state.addUser("alice")
        val activity = editEmail(alice, "alice.new@example.test")
        assertTrue(AppDriver.idleUntil { activity.isFinishing })
        assertEquals("alice.new@example.test", alice.email)
    }

    @Test
    fun aRefusedEmailShowsTheError() {
        val bob = server.state.addUser("bob")
        server.state.addUser("carol")
        val activity = editEmail(bob, "carol@example.test")
        val error = app.getString(R.string.edit_email_password_error)
        assertTrue(AppDriver.idleUntil { activity.window.decorView.texts().any { it.toString() == error } })
        assertFalse(activity.isFinishing)
        assertEquals("bob@example.test", bob.email)
    }
}
