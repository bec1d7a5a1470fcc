package com.pelnono.presentation.logout

import android.content.Context
import android.content.Intent
import apiserver.ApiServer
import app.comments.AccountTestApplication
import com.pelnono.apps.android.AppDriver
import java.net.HttpCookie
import java.net.URI
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import preferences.AppPreferencesStore

/** Logging out against the stand-in server: its session is closed and the user's data on the device cleared. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AccountTestApplication::class)
class LogoutTest {
    private val server = ApiServer()

    @After
    fun tearDown() = server.stop()

    @Test
    fun closesTheSessionAndClearsTheUser() {
        val alice = server.state.addUser("alice")
        val app = RuntimeEnvironment.getApplication() as AccountTestApplication
        app.connect(server, alice)
        val token = app.repository.userStore.accessToken()!!.token
        val preferences = app.getSharedPreferences(AppPreferencesStore.PREFERENCES_NAME, Context.MODE_PRIVATE)
        preferences.edit().putBoolean("seen_onboarding", true).commit()
        app.cookieManager.cookieStore.add(URI("https://127.0.0.1/"), HttpCookie("session", "1"))

        // As the main screen's menu starts it.
        val intent = Intent(app, LogoutActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .putExtra("com.pelnono.presentation.extra:reason_for_logout", "You are logged out")
        val screen = Robolectric.buildActivity(LogoutActivity::class.java, intent).setup().get()
        assertTrue(AppDriver.idleUntil { screen.isFinishing })

        assertFalse(server.state.sessions.containsKey(token))
        assertNull(app.repository.userStore.user.value)
        assertNull(app.repository.userStore.accessToken())
        assertTrue(preferences.all.isEmpty())
        assertTrue(app.cookieManager.cookieStore.cookies.isEmpty())
        assertEquals("You are logged out", ShadowToast.getTextOfLatestToast())
        // The app starts again, logged out.
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component, next.component)
    }

    @Test
    fun unreachableServerKeepsTheUser() {
        val alice = server.state.addUser("alice")
        val app = RuntimeEnvironment.getApplication() as AccountTestApplication
        app.connect(server, alice)
        server.stop()

        val screen = Robolectric.buildActivity(LogoutActivity::class.java, Intent(app, LogoutActivity::class.java)).setup().get()
        assertTrue(AppDriver.idleUntil { screen.isFinishing })
        // The session could not be closed: nothing is cleared on the device.
        assertEquals(alice.id, app.repository.userStore.user.value?.id)
        assertTrue(app.repository.userStore.accessToken() != null)
    }
}
