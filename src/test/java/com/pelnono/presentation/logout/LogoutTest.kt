/*
 * Drives LogoutActivity inside the full app against the server that ServedTest provides. The first
 * test signs a user in, seeds a preference and a cookie, starts the activity with a reason extra
 * and waits for it to finish. It then checks that the server no longer holds the session token,
 * that the user store, preferences and cookies are empty, that the reason was shown as a toast and
 * that the app's launch activity was started. The second test stops the server before the activity
 * runs and checks that the signed-in user and token remain.
 */
package com.pelnono.presentation.logout

import android.content.Context
import android.content.Intent
import com.pelnono.apps.android.AppDriver
import com.pelnono.apps.android.AppHostRunner
import com.pelnono.apps.android.ServedTest
import com.pelnono.apps.android.app.PepperApplication
import java.net.HttpCookie
import java.net.URI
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
import org.robolectric.shadows.ShadowToast
import preferences.AppPreferencesStore

/** Logging out against the stand-in server: its session is closed and the user's data on the device cleared. */
@RunWith(AppHostRunner::class)
@Config(application = PepperApplication::class)
class LogoutTest : ServedTest() {
    private val app get() = RuntimeEnvironment.getApplication() as PepperApplication
    private val store get() = app.appComponent.authenticatedUserStore.get()

    @Test
    fun closesTheSessionAndClearsTheUser() {
        val alice = server.state.addUser("alice")
        AppDriver.signIn(server, alice)
        val main = AppDriver.launch().get()
        // The token is read before logout, because logout clears it from the store and the server
        // check below needs it.
        val token = store.accessToken()!!.token
        val preferences = app.getSharedPreferences(AppPreferencesStore.PREFERENCES_NAME, Context.MODE_PRIVATE)
        // commit() writes synchronously, so the preference is on disk before logout is expected to
        // clear it.
        preferences.edit().putBoolean("seen_onboarding", true).commit()
        val cookies = app.appComponent.cookieManager.get().cookieStore
        // The cookie's content does not matter; only the store being empty afterwards is checked.
        cookies.add(URI("https://127.0.0.1/"), HttpCookie("session", "1"))

        // As the main screen starts it when the server ends the user's session (a ban).
        val intent = Intent(main, LogoutActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .putExtra("com.pelnono.presentation.extra:reason_for_logout", "You are logged out")
        val screen = Robolectric.buildActivity(LogoutActivity::class.java, intent).setup().get()
        // idleUntil reports whether the condition became true, so the test fails if the activity
        // never finishes.
        assertTrue(AppDriver.idleUntil { screen.isFinishing })

        assertFalse(server.state.sessions.containsKey(token))
        assertNull(store.user.value)
        assertNull(store.accessToken())
        assertTrue(preferences.all.isEmpty())
        assertTrue(cookies.cookies.isEmpty())
        assertEquals("You are logged out", ShadowToast.getTextOfLatestToast())
        // The app starts again, logged out.
        val next = shadowOf(screen).nextStartedActivity
        // Only the components are compared: the restarted activity must be the package's launch
        // activity.
        assertEquals(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component, next.component)
    }

    @Test
    fun unreachableServerKeepsTheUser() {
        val alice = server.state.addUser("alice")
        AppDriver.signIn(server, alice)
        val main = AppDriver.launch().get()
        // The port is kept so the server can come back at the same address. It is restarted before
        // the assertion so that a failure does not leave it stopped.
        val port = server.port()
        server.stop()

        val screen = Robolectric.buildActivity(LogoutActivity::class.java, Intent(main, LogoutActivity::class.java)).setup().get()
        val finished = AppDriver.idleUntil { screen.isFinishing }
        server.start(port)
        assertTrue(finished)
        // The session could not be closed: nothing is cleared on the device.
        assertEquals(alice.id, store.user.value?.id)
        assertTrue(store.accessToken() != null)
    }
}
