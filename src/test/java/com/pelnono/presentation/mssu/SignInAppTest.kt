package com.pelnono.presentation.mssu

import android.widget.Button
import android.widget.EditText
import app.result.Result
import app.presentation.auth.LoginConfirmationFragment
import app.presentation.auth.LoginEmailUsernamePromptFragment
import app.presentation.auth.LoginPasswordPromptFragment
import app.util.createMssuIntent
import com.pelnono.analytics.model.OcularContext
import com.pelnono.apps.android.AppDriver
import com.pelnono.apps.android.ServedTest
import com.pelnono.apps.android.AppHostRunner
import com.pelnono.apps.android.R
import com.pelnono.apps.android.app.PepperApplication
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The sign-in screen injected by the application's component signs a user in, whose calls then carry the session. */
@RunWith(AppHostRunner::class)
@Config(application = PepperApplication::class)
class SignInAppTest : ServedTest() {
    @Test
    fun signsInThroughTheComponent() {
        val alice = server.state.addUser("alice", password = "secret-1")
        val app = RuntimeEnvironment.getApplication() as PepperApplication
        val screen = Robolectric.buildActivity(MssuActivity::class.java, app.createMssuIntent(OcularContext("menu"))).setup().get()
        fun next(text: String?, until: () -> Boolean) {
            val step = screen.currentFragment!!.requireView()
            if (text == null) step.findViewById<Button>(R.id.mssu_option_email).performClick()
            else {
                step.findViewById<EditText>(R.id.mssu_step_input).setText(text)
                screen.findViewById<Button>(R.id.loginSignupButton).performClick()
            }
            assertTrue(AppDriver.idleUntil(done = until))
        }

        next(null) { screen.currentFragment is LoginEmailUsernamePromptFragment }
        next("alice") { screen.currentFragment is LoginPasswordPromptFragment }
        next("secret-1") { screen.currentFragment is LoginConfirmationFragment }
        val repository = app.appComponent.authenticatedUserRepository.get()
        assertEquals(alice.id, repository.userStore.user.value?.id)
        // The component's client signs the next call with the new session: the server answers as alice.
        val refreshed = runBlocking { repository.refresh(force = true, historyItemNeeded = null) }
        assertEquals(alice.id, (refreshed as Result.Success).value.id)
    }
}
