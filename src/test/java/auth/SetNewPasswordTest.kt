package auth

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import apiserver.ApiServer
import app.comments.AccountTestApplication
import com.pelnono.apps.android.AppDriver
import com.pelnono.apps.android.R
import com.pelnono.apps.android.app.activity.SetNewPasswordActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Choosing a new password from a reset link against the stand-in server: a refused one says why. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AccountTestApplication::class)
class SetNewPasswordTest {
    private val server = ApiServer()

    @After
    fun tearDown() = server.stop()

    @Test
    fun refusedThenSetPassword() {
        val alice = server.state.addUser("alice").apply { resetToken = "reset-1" }
        val app = RuntimeEnvironment.getApplication() as AccountTestApplication
        app.connect(server)
        val intent = Intent(app, SetNewPasswordActivity::class.java).putExtra("com.tippingcanoe.pepperpl.extra:token", "reset-1")
        val screen = Robolectric.buildActivity(SetNewPasswordActivity::class.java, intent).setup().get()
        val message = screen.findViewById<TextView>(R.id.set_new_password_message)!!

        fun submit(password: String, confirmation: String) {
            message.text = null
            screen.findViewById<EditText>(R.id.set_new_password_password)!!.setText(password)
            screen.findViewById<EditText>(R.id.set_new_password_confirmation)!!.setText(confirmation)
            screen.findViewById<Button>(R.id.set_new_password_submit)!!.performClick()
            assertTrue(AppDriver.idleUntil { message.text.isNotEmpty() })
        }

        submit("secret-1", "secret-2")
        assertEquals("The passwords differ", message.text.toString())
        assertEquals("password", alice.password)

        submit("secret-1", "secret-1")
        assertEquals(app.getString(R.string.set_new_password_done), message.text.toString())
        assertEquals("secret-1", alice.password)
        assertNull(alice.resetToken)
    }
}
