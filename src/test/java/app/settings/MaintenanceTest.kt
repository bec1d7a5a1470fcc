/*
 * Tests the maintenance screen under Robolectric's default runner and application, with the API
 * base URL given through a system property set before and cleared after each test. The screen is
 * started the way MaintenanceActivity.launch starts it, then its retry button is pressed twice:
 * once while the server answers 503, once after it answers normally. awaitLoader alternates idling
 * the main looper with short sleeps, because the loader's request runs on another thread and posts
 * its answer back. The server's request log, read under its lock, shows which requests were made.
 */
package app.settings

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import apiserver.ApiServer
import apiserver.Seed
import com.pelnono.apps.android.presentation.MainActivity
import app.network.ApiHostRedirect
import com.pelnono.apps.android.R
import com.pelnono.apps.android.app.activity.MaintenanceActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MaintenanceTest {
    private val server = ApiServer()

    @Before
    fun startServer() {
        // Seed.defaults fills the server's state before it starts; its URL is then published under
        // ApiHostRedirect's property name.
        Seed.defaults(server.state)
        System.setProperty(ApiHostRedirect.API_URL_PROPERTY, server.start())
    }

    @After
    fun stopServer() {
        // Cleared first so no later test in the process sees this test's URL.
        System.clearProperty(ApiHostRedirect.API_URL_PROPERTY)
        server.stop()
    }

    @Test
    fun maintenanceScreenAsksTheServerAgainAndOpensTheMainScreenOnceItAnswers() {
        val app = RuntimeEnvironment.getApplication()
        val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // A posted notification lets the test see the maintenance screen clear it.
        notifications.notify(3, Notification.Builder(app, "deals").setSmallIcon(android.R.drawable.ic_dialog_info).build())
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()

        // As the server's maintenance answer opens it: alone in a new task, the notifications cleared.
        MaintenanceActivity.launch(from)
        // launch only records the intent in Robolectric; the screen is built from it below.
        val intent = shadowOf(from).nextStartedActivity
        // FLAG_ACTIVITY_CLEAR_TASK is a bit flag, so it is tested with and.
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        val screen = Robolectric.buildActivity(MaintenanceActivity::class.java, intent).setup().get()
        // Creating the screen alone must have cancelled the notification.
        assertEquals(0, shadowOf(notifications).size())
        val retry = screen.findViewById<Button>(R.id.cta)

        // Still in maintenance: the server answers 503 and the screen stays.
        server.state.failingPathPrefix = ""
        server.state.failingStatus = 503
        retry.performClick()
        assertEquals(View.VISIBLE, screen.findViewById<View>(android.R.id.empty).visibility)
        // The wait ends once a thread request is logged and the container is visible; the log is
        // read under the server state's lock because the server writes it from its own thread.
        awaitLoader { synchronized(server.state) { server.state.requestLog.any { it.startsWith("GET /thread") } } && screen.findViewById<View>(R.id.container).visibility == View.VISIBLE }
        // A 503 answer leaves the screen open.
        assertFalse(screen.isFinishing)

        // Back: the reset loader's thread request succeeds and the main screen opens in its place.
        server.state.failingPathPrefix = null
        retry.performClick()
        awaitLoader { screen.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        // At least two thread requests, the failed one and the successful one; more are allowed.
        assertTrue(synchronized(server.state) { server.state.requestLog.count { it.startsWith("GET /thread") } } >= 2)
    }

    /** The loader works on a background thread and answers on the main one. */
    private fun awaitLoader(done: () -> Boolean) {
        // At most 1500 rounds of idling plus a 20 ms sleep, about 30 seconds, before the test
        // fails.
        for (i in 0 until 1500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("the loader did not answer")
    }
}
