package com.pelnono.presentation.mssu

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import apiserver.ApiServer
import app.comments.AccountTestApplication
import app.presentation.auth.LoginConfirmationFragment
import app.presentation.auth.LoginEmailUsernamePromptFragment
import app.presentation.auth.LoginPasswordPromptFragment
import app.util.createMssuIntent
import com.pelnono.analytics.model.OcularContext
import com.pelnono.apps.android.AppDriver
import com.pelnono.apps.android.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Logging in with an e-mail address and a password against the stand-in server: a wrong password is refused. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AccountTestApplication::class)
class SignInTest {
    private val server = ApiServer()

    @After
    fun tearDown() = server.stop()

    @Test
    fun wrongPasswordRefusedThenSignedIn() {
        val alice = server.state.addUser("alice", password = "secret-1")
        val app = RuntimeEnvironment.getApplication() as AccountTestApplication
        app.connect(server)
        val intent = app.createMssuIntent(OcularContext("menu"), isForResult = true)
        val screen = Robolectric.buildActivity(MssuActivity::class.java, intent).setup().get()

        fun step() = screen.currentFragment!!.requireView()
        fun submit(text: String) {
            step().findViewById<EditText>(R.id.mssu_step_input).setText(text)
            screen.findViewById<Button>(R.id.loginSignupButton).performClick()
        }

        step().findViewById<Button>(R.id.mssu_option_email).performClick()
        assertTrue(AppDriver.idleUntil { screen.currentFragment is LoginEmailUsernamePromptFragment })
        submit("alice@example.test")
        assertTrue(AppDriver.idleUntil { screen.currentFragment is LoginPasswordPromptFragment })

        submit("wrong")
        val error = step().findViewById<TextView>(R.id.mssu_step_error)
        assertTrue(AppDriver.idleUntil { error.visibility == View.VISIBLE })
        assertEquals("Wrong password", error.text.toString())
        assertNull(app.repository.userStore.user.value)

        submit("secret-1")
        assertTrue(AppDriver.idleUntil { screen.currentFragment is LoginConfirmationFragment })
        assertEquals(alice.id, app.repository.userStore.user.value?.id)
        assertTrue(app.repository.userStore.accessToken() != null)

        screen.findViewById<Button>(R.id.loginSignupButton).performClick()
        assertTrue(AppDriver.idleUntil { screen.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }
}
