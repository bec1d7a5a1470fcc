/*
 * Walks through a forgotten password across two screens, against the server shared by the
 * ServedTest class. The sign-in activity is opened for a result from the launched main screen. It
 * goes from the e-mail option to the password step, then to forgot password, and sending the
 * request gives alice a reset token on the server. SetNewPasswordActivity, opened with that token,
 * is checked for three answers in turn. Back on the sign-in screen, only the new password gets
 * past the password step. The local step() and next() helpers always act on whichever fragment is
 * current.
 */
package auth

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.presentation.auth.LoginConfirmationFragment
import app.presentation.auth.LoginEmailUsernamePromptFragment
import app.presentation.auth.LoginForgotPasswordFragment
import app.presentation.auth.LoginPasswordPromptFragment
import app.presentation.auth.LoginResetPasswordConfirmationFragment
import app.util.createMssuIntent
import com.pelnono.analytics.model.OcularContext
import com.pelnono.apps.android.AppDriver
import com.pelnono.apps.android.AppHostRunner
import com.pelnono.apps.android.R
import com.pelnono.apps.android.ServedTest
import com.pelnono.apps.android.app.PepperApplication
import com.pelnono.apps.android.app.activity.SetNewPasswordActivity
import com.pelnono.presentation.mssu.MssuActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config

/**
 * A forgotten password, against the stand-in server: the sign-in screen sends the reset link, whose
 * screen refuses a too short or mismatched password and sets a valid one, which then signs in.
 */
@RunWith(AppHostRunner::class)
@Config(application = PepperApplication::class)
class SetNewPasswordTest : ServedTest() {
    @Test
    fun resetLinkSetsTheNewPasswordWhichSignsIn() {
        val alice = server.state.addUser("alice")
        val main = AppDriver.launch().get()
        // isForResult = true opens it as the main screen does for a result.
        val signIn = Robolectric.buildActivity(MssuActivity::class.java, main.createMssuIntent(OcularContext("menu"), isForResult = true)).setup().get()
        // Evaluated anew on each call, since the current fragment changes with every step.
        fun step() = signIn.currentFragment!!.requireView()
        fun next(text: String?, until: () -> Boolean) {
            // A null text leaves the input as it is, for steps that have nothing to type.
            if (text != null) step().findViewById<EditText>(R.id.mssu_step_input).setText(text)
            signIn.findViewById<Button>(R.id.loginSignupButton).performClick()
            // idleUntil gives up after its 30-second default and returns false, so a step that
            // never arrives fails here instead of hanging.
            assertTrue(AppDriver.idleUntil(done = until))
        }

        step().findViewById<Button>(R.id.mssu_option_email).performClick()
        assertTrue(AppDriver.idleUntil { signIn.currentFragment is LoginEmailUsernamePromptFragment })
        next(alice.email) { signIn.currentFragment is LoginPasswordPromptFragment }
        step().findViewById<TextView>(R.id.mssu_step_forgot_password).performClick()
        assertTrue(AppDriver.idleUntil { signIn.currentFragment is LoginForgotPasswordFragment })
        // Reaching the reset confirmation shows the server took the request, which gives alice the
        // resetToken that the link intent below needs.
        next(null) { signIn.currentFragment is LoginResetPasswordConfirmationFragment }

        // The e-mail's link opens the screen with its token.
        val intent = Intent(main, SetNewPasswordActivity::class.java).putExtra("com.tippingcanoe.pepperpl.extra:token", alice.resetToken!!)
        val screen = Robolectric.buildActivity(SetNewPasswordActivity::class.java, intent).setup().get()
        val message = screen.findViewById<TextView>(R.id.set_new_password_message)!!
        fun submit(password: String, confirmation: String): String {
            // Cleared before each submit so that the wait below sees only this submit's message.
            // Otherwise the previous answer would satisfy it at once.
            message.text = null
            screen.findViewById<EditText>(R.id.set_new_password_password)!!.setText(password)
            screen.findViewById<EditText>(R.id.set_new_password_confirmation)!!.setText(confirmation)
            screen.findViewById<Button>(R.id.set_new_password_submit)!!.performClick()
            assertTrue(AppDriver.idleUntil { message.text.isNotEmpty() })
            return message.text.toString()
        }
        // "short" has 5 characters, one under the minimum.
        assertEquals("Use at least 6 characters", submit("short", "short"))
        assertEquals("The passwords differ", submit("secret-1", "secret-2"))
        // The success text comes from the app's resources, while the refusals above are checked as
        // written.
        assertEquals(screen.getString(R.string.set_new_password_done), submit("secret-1", "secret-1"))
        // The server clears the token once it is used.
        assertNull(alice.resetToken)

        // Back to log in: the old password is refused, the new one signs in.
        next(null) { signIn.currentFragment is LoginEmailUsernamePromptFragment }
        next(alice.email) { signIn.currentFragment is LoginPasswordPromptFragment }
        // A refused password keeps the password step open, so the wait is on the error text and
        // not on a fragment change.
        next("password") { step().findViewById<TextView>(R.id.mssu_step_error).text.toString() == "Wrong password" }
        next("secret-1") { signIn.currentFragment is LoginConfirmationFragment }
    }
}
