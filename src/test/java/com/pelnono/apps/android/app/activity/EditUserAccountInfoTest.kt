/*
 * Opens EditUserAccountInfoActivity from entries of the settings' profile page by rebuilding the
 * intent the settings screen started, then checks the e-mail and password edits against the
 * server's users. Each test signs a seeded user in with AppDriver.signIn and reads the outcome
 * from the window's views or from the server user's fields.
 */
package com.pelnono.apps.android.app.activity

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.settings.entry
import app.settings.openProfilePage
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The e-mail edit, opened from the settings' profile page, against the stand-in server. */
@RunWith(AppHostRunner::class)
@Config(application = PepperApplication::class)
class EditUserAccountInfoTest : ServedTest() {
    private val app get() = RuntimeEnvironment.getApplication() as PepperApplication

    /**
     * Collects the text of every TextView in the tree depth first; other leaf views give nothing,
     * so an error shown anywhere in the window is found.
     */
    private fun View.texts(): List<CharSequence> = when (this) {
        is TextView -> listOf(text)
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    @Test
    fun aRefusedEmailShowsTheErrorAndAChangedOneIsHeldByTheServer() {
        val bob = server.state.addUser("bob")
        server.state.addUser("carol")
        AppDriver.signIn(server, bob)
        val (settings, page) = openProfilePage()
        // The entry titled by settings_main_change_submission opens the e-mail edit.
        page.entry(R.string.settings_main_change_submission).performClick()
        val activity = Robolectric.buildActivity(EditUserAccountInfoActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        // The same address goes into both the new and the confirm field, so only the server's
        // answer can refuse it.
        fun save(email: String) {
            activity.findViewById<EditText>(R.id.new_email_password_field).setText(email)
            activity.findViewById<EditText>(R.id.confirm_email_password_field).setText(email)
            shadowOf(activity).clickMenuItem(R.id.action_save_changes)
        }

        // The seeded carol already has this address, so the server refuses the change.
        save("carol@example.test")
        val error = app.getString(R.string.edit_email_password_error)
        assertTrue(AppDriver.idleUntil { activity.window.decorView.texts().any { it.toString() == error } })
        // A refused save keeps the screen open, and bob's address on the server stays as it was.
        assertFalse(activity.isFinishing)
        assertEquals("bob@example.test", bob.email)

        // A second try on the same screen is sent.
        save("bob.new@example.test")
        // A save the server takes closes the screen; the server then holds the new address.
        assertTrue(AppDriver.idleUntil { activity.isFinishing })
        assertEquals("bob.new@example.test", bob.email)
    }

    @Test
    fun thePasswordEditsSaveIsEnabledWhenTheCurrentPasswordIsTypedLast() {
        AppDriver.signIn(server, server.state.addUser("bob"))
        val (settings, page) = openProfilePage()
        // The entry titled by settings_main_link_google opens the screen used here for the
        // password edit.
        page.entry(R.string.settings_main_link_google).performClick()
        val activity = Robolectric.buildActivity(EditUserAccountInfoActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        activity.findViewById<EditText>(R.id.new_email_password_field).setText("n3w-secret")
        activity.findViewById<EditText>(R.id.confirm_email_password_field).setText("n3w-secret")
        // Pending work runs before the current password is typed, so that field is the last one
        // filled in.
        AppDriver.idleUntil { true }
        activity.findViewById<EditText>(R.id.current_password_field).setText("secret")

        // Allows up to 2000 for the save item to turn enabled.
        assertTrue(AppDriver.idleUntil(2_000) { activity.toolbar.menu.findItem(R.id.action_save_changes)?.isEnabled == true })
    }
}
