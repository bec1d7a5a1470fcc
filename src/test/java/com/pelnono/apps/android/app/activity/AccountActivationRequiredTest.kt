package com.pelnono.apps.android.app.activity

import android.content.Intent
import android.widget.Button
import android.widget.TextView
import apiserver.ApiServer
import app.comments.AccountTestApplication
import com.pelnono.apps.android.AppDriver
import com.pelnono.apps.android.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The activation-required screen sends the activation e-mail again; an activated account is refused it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AccountTestApplication::class)
class AccountActivationRequiredTest {
    private val server = ApiServer()

    @After
    fun tearDown() = server.stop()

    @Test
    fun resendsTheActivationEmail() {
        val bob = server.state.addUser("bob").apply { activated = false; activationHash = "activate-1" }
        val app = RuntimeEnvironment.getApplication() as AccountTestApplication
        app.connect(server, bob)
        val screen = Robolectric.buildActivity(AccountActivationRequiredActivity::class.java, Intent(app, AccountActivationRequiredActivity::class.java)).setup().get()
        val status = screen.findViewById<TextView>(R.id.account_activation_required_status)

        screen.findViewById<Button>(R.id.account_activation_required_resend).performClick()
        assertTrue(AppDriver.idleUntil { status.text.isNotEmpty() })
        assertEquals(app.getString(R.string.account_activation_email_sent), status.text.toString())
        assertNotEquals("activate-1", bob.activationHash)

        bob.activated = true
        screen.findViewById<Button>(R.id.account_activation_required_resend).performClick()
        assertTrue(AppDriver.idleUntil { status.text.isNotEmpty() })
        assertEquals("The account is already activated", status.text.toString())

        screen.findViewById<Button>(R.id.account_activation_required_close).performClick()
        assertTrue(screen.isFinishing)
    }
}
