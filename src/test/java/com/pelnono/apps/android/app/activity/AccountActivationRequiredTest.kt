/*
 * Taps the resend button of the activation-required screen for a signed-in user whose account is
 * not activated. The screen is built over the launched main activity. Its status text shows the
 * server's answer, and the test changes the server's user object between the two taps. The first
 * tap must replace the activation hash. After the test marks the account activated, the second tap
 * shows the server's refusal, and the close button finishes the screen.
 */
package com.pelnono.apps.android.app.activity

import android.content.Intent
import android.widget.Button
import android.widget.TextView
import com.pelnono.apps.android.AppDriver
import com.pelnono.apps.android.AppHostRunner
import com.pelnono.apps.android.ServedTest
import com.pelnono.apps.android.app.PepperApplication
import com.pelnono.apps.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config

/** The activation-required screen sends the activation e-mail again; an activated account is refused it. */
@RunWith(AppHostRunner::class)
@Config(application = PepperApplication::class)
class AccountActivationRequiredTest : ServedTest() {
    @Test
    fun resendsTheActivationEmail() {
        // activated and activationHash are set on the server's user object; the server reads them
        // when it answers.
        val bob = server.state.addUser("bob").apply { activated = false; activationHash = "activate-1" }
        // The session is stored in the app before launch, so the screen's requests are made as
        // bob.
        AppDriver.signIn(server, bob)
        val main = AppDriver.launch().get()
        // As the screens whose action the server refuses until the account is activated start it.
        val screen = Robolectric.buildActivity(AccountActivationRequiredActivity::class.java, Intent(main, AccountActivationRequiredActivity::class.java)).setup().get()
        val status = screen.findViewById<TextView>(R.id.account_activation_required_status)

        screen.findViewById<Button>(R.id.account_activation_required_resend).performClick()
        assertTrue(AppDriver.idleUntil { status.text.isNotEmpty() })
        assertEquals(screen.getString(R.string.account_activation_email_sent), status.text.toString())
        // A resend gives the account a new hash, so the seeded one must be gone.
        assertNotEquals("activate-1", bob.activationHash)

        // Set on the server's object directly, with no request.
        bob.activated = true
        screen.findViewById<Button>(R.id.account_activation_required_resend).performClick()
        assertTrue(AppDriver.idleUntil { status.text.isNotEmpty() })
        // The refusal is shown as the server's message and not as a string resource.
        assertEquals("The account is already activated", status.text.toString())

        screen.findViewById<Button>(R.id.account_activation_required_close).performClick()
        assertTrue(screen.isFinishing)
    }
}
