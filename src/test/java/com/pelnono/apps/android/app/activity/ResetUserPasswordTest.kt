/*
 * Opens ResetUserPasswordActivity from the profile page's change-password entry and submits two
 * addresses. An address no user has gets a message on the screen; the signed-in user's address
 * makes the fragment's empty view show the sent state, and the server gives that user a reset
 * token. Pressing up afterwards ends the screen with RESULT_OK.
 */
package com.pelnono.apps.android.app.activity

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.settings.entry
import app.settings.openProfilePage
import com.pelnono.apps.android.AppDriver
import com.pelnono.apps.android.AppHostRunner
import com.pelnono.apps.android.ServedTest
import com.pelnono.apps.android.app.PepperApplication
import com.pelnono.apps.android.R
import com.pelnono.apps.android.widget.EmptyView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Asking for a password reset link from the settings' profile page against the stand-in server: an unknown address is refused. */
@RunWith(AppHostRunner::class)
@Config(application = PepperApplication::class)
class ResetUserPasswordTest : ServedTest() {
    @Test
    fun unknownAddressRefusedThenLinkSent() {
        val alice = server.state.addUser("alice")
        AppDriver.signIn(server, alice)
        val (settings, page) = openProfilePage()
        page.entry(R.string.settings_main_change_password).performClick()
        val screen = Robolectric.buildActivity(ResetUserPasswordActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        // The message view stays empty until the server answers, so its text marks the refusal.
        val message = screen.findViewById<TextView>(R.id.reset_user_password_message)

        screen.findViewById<EditText>(R.id.reset_user_password_email).setText("nobody@example.test")
        screen.findViewById<Button>(R.id.reset_user_password_submit).performClick()
        assertTrue(AppDriver.idleUntil { message.text.isNotEmpty() })
        assertEquals("No account uses this e-mail address", message.text.toString())

        screen.findViewById<EditText>(R.id.reset_user_password_email).setText(alice.email)
        screen.findViewById<Button>(R.id.reset_user_password_submit).performClick()
        // The empty view becomes visible only once the link was sent; its type tells which state
        // it shows.
        assertTrue(AppDriver.idleUntil { screen.fragment.emptyView.visibility == View.VISIBLE })
        assertEquals(EmptyView.Type.RESET_USER_PASSWORD_EMAIL_SENT, screen.fragment.emptyView.type)
        // The server stored a reset token for alice, so the request reached her record.
        assertNotNull(alice.resetToken)

        // Up reports that the link was sent.
        shadowOf(screen).clickMenuItem(android.R.id.home)
        // Up after a sent link sets RESULT_OK for the settings screen that opened it.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }
}
