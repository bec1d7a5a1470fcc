/*
 * Walks the MssuActivity login and sign-up steps in the app against the test server. Each step
 * fills in the fragment's input, presses the activity's shared button and waits for the next
 * fragment. The login test checks that a wrong password shows the step's error and stores no user,
 * that the right password stores the user and gives later repository calls the new session, and
 * that finishing returns RESULT_OK. A stopped server shows a dismissible snackbar over the current
 * step. Sign-up goes through e-mail, username, password and rules, and leaves an account on the
 * server that is not activated and whose user is already stored locally.
 */
package com.pelnono.presentation.mssu

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import app.presentation.auth.LoginConfirmationFragment
import app.presentation.auth.LoginEmailUsernamePromptFragment
import app.presentation.auth.LoginPasswordPromptFragment
import app.presentation.auth.SignupConfirmationFragment
import app.presentation.auth.SignupEmailPromptFragment
import app.presentation.auth.SignupPasswordPromptFragment
import app.presentation.auth.SignupRegulationAcceptanceFragment
import app.presentation.auth.SignupUsernamePromptFragment
import app.result.Result
import app.util.createMssuIntent
import com.pelnono.analytics.model.OcularContext
import com.pelnono.apps.android.AppDriver
import com.pelnono.apps.android.AppHostRunner
import com.pelnono.apps.android.R
import com.pelnono.apps.android.ServedTest
import com.pelnono.apps.android.app.PepperApplication
import kotlinx.coroutines.runBlocking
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

/** Logging in and signing up with an e-mail address and a password against the stand-in server: a wrong password is refused. */
@RunWith(AppHostRunner::class)
@Config(application = PepperApplication::class)
class SignInTest : ServedTest() {
    private val app get() = RuntimeEnvironment.getApplication() as PepperApplication
    private val repository get() = app.appComponent.authenticatedUserRepository.get()

    /** The sign-in screen as the app, started from its launcher, opens it for a screen that needs a user. */
    private fun open(startOnSignup: Boolean = false): MssuActivity {
        // Launching the main activity first brings the app up. The sign-in intent is built from it
        // as a for-result request, which is why the screen later sets a result code.
        val main = AppDriver.launch().get()
        val intent = main.createMssuIntent(OcularContext("menu"), isForResult = true, startOnSignup = startOnSignup)
        return Robolectric.buildActivity(MssuActivity::class.java, intent).setup().get()
    }

    @Test
    fun wrongPasswordRefusedThenSignedIn() {
        val alice = server.state.addUser("alice", password = "secret-1")
        val screen = open()

        // This is looked up on every call because each step is a new fragment with its own view.
        fun step() = screen.currentFragment!!.requireView()
        // The input has the same id on every step, while the button belongs to the activity rather
        // than to the fragment.
        fun submit(text: String) {
            step().findViewById<EditText>(R.id.mssu_step_input).setText(text)
            screen.findViewById<Button>(R.id.loginSignupButton).performClick()
        }

        step().findViewById<Button>(R.id.mssu_option_email).performClick()
        assertTrue(AppDriver.idleUntil { screen.currentFragment is LoginEmailUsernamePromptFragment })
        submit("alice@example.test")
        assertTrue(AppDriver.idleUntil { screen.currentFragment is LoginPasswordPromptFragment })

        submit("wrong")
        // The error view is taken once, because a refused password leaves the same password
        // fragment on screen.
        val error = step().findViewById<TextView>(R.id.mssu_step_error)
        assertTrue(AppDriver.idleUntil { error.visibility == View.VISIBLE })
        assertEquals("Wrong password", error.text.toString())
        // A refused login must not store any user.
        assertNull(repository.userStore.user.value)

        submit("secret-1")
        assertTrue(AppDriver.idleUntil { screen.currentFragment is LoginConfirmationFragment })
        assertEquals(alice.id, repository.userStore.user.value?.id)
        // The component's client signs the next call with the new session: the server answers as alice.
        val refreshed = runBlocking { repository.refresh(force = true, historyItemNeeded = null) }
        // The cast fails the test if refresh returned anything other than Success.
        assertEquals(alice.id, (refreshed as Result.Success).value.id)

        // On the confirmation step the same button ends the flow, which finishes the activity with
        // RESULT_OK.
        screen.findViewById<Button>(R.id.loginSignupButton).performClick()
        assertTrue(AppDriver.idleUntil { screen.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }

    @Test
    fun unreachableServerShownOverTheStep() {
        val screen = open()
        screen.currentFragment!!.requireView().findViewById<Button>(R.id.mssu_option_email).performClick()
        assertTrue(AppDriver.idleUntil { screen.currentFragment is LoginEmailUsernamePromptFragment })

        // The port is kept so the server can return at the same address. It is restarted before
        // the assertions so that a failure does not leave it down for later tests.
        val port = server.port()
        server.stop()
        screen.currentFragment!!.requireView().findViewById<EditText>(R.id.mssu_step_input).setText("alice")
        screen.findViewById<Button>(R.id.loginSignupButton).performClick()
        // The network error appears as an overlay on the activity, not in the step's own error
        // view.
        val shown = AppDriver.idleUntil { screen.overlayView != null }
        server.start(port)
        assertTrue(shown)
        val message = screen.findViewById<TextView>(R.id.sdl_snackbar_text)
        assertEquals(app.getString(R.string.mssu_error_network), message.text.toString())
        // Its close button takes it away; the step stays.
        screen.findViewById<Button>(R.id.sdl_snackbar_close_button).performClick()
        // The lookup returns null once the snackbar view has been removed from the hierarchy.
        assertNull(screen.findViewById<TextView>(R.id.sdl_snackbar_text))
        assertTrue(screen.currentFragment is LoginEmailUsernamePromptFragment)
    }

    @Test
    fun signUpMakesAnAccountToActivate() {
        val screen = open(startOnSignup = true)

        fun step() = screen.currentFragment!!.requireView()
        // Every press must lead to the given condition, so the test stops at the first step that
        // does not advance.
        fun next(until: () -> Boolean) {
            screen.findViewById<Button>(R.id.loginSignupButton).performClick()
            assertTrue(AppDriver.idleUntil(done = until))
        }

        step().findViewById<Button>(R.id.mssu_option_email).performClick()
        assertTrue(AppDriver.idleUntil { screen.currentFragment is SignupEmailPromptFragment })
        step().findViewById<EditText>(R.id.mssu_step_input).setText("bob@example.test")
        next { screen.currentFragment is SignupUsernamePromptFragment }
        step().findViewById<EditText>(R.id.mssu_step_input).setText("bob")
        next { screen.currentFragment is SignupPasswordPromptFragment }
        step().findViewById<EditText>(R.id.mssu_step_input).setText("secret-2")
        next { screen.currentFragment is SignupRegulationAcceptanceFragment }
        // Not accepting the rules is refused.
        next { step().findViewById<TextView>(R.id.mssu_step_error).visibility == View.VISIBLE }
        step().findViewById<CheckBox>(R.id.mssu_step_accept).isChecked = true
        next { screen.currentFragment is SignupConfirmationFragment }

        // The account is found by the username that was chosen. It is not yet activated, yet the
        // app already holds it as the current user.
        val bob = server.state.userByLogin("bob")!!
        assertEquals("bob@example.test", bob.email)
        assertFalse(bob.activated)
        assertEquals(bob.id, repository.userStore.user.value?.id)
    }
}
