/*
 * Checks that ObsoleteVersionActivity.launch starts the screen in a cleared task, that creating
 * the screen cancels the notifications already posted, and that its update button opens a market:
 * address for the app's package and closes the screen. The test first posts one notification, id 7
 * on channel "deals", so an empty NotificationManager afterwards can only come from the screen.
 */
package app.settings

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.widget.Button
import com.pelnono.apps.android.R
import com.pelnono.apps.android.app.activity.ObsoleteVersionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = SettingsTestApplication::class)
class ObsoleteVersionTest {

    @Test
    fun obsoleteVersionScreenClearsTheNotificationsAndItsButtonOpensTheStore() {
        val app = RuntimeEnvironment.getApplication()
        val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notifications.notify(7, Notification.Builder(app, "deals").setSmallIcon(android.R.drawable.ic_dialog_info).build())
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()

        // As the server's must-update answer opens it: alone in a new task.
        ObsoleteVersionActivity.launch(from)
        // nextStartedActivity hands back the intent that launch recorded on the starting activity,
        // and the screen is built from it, so it gets exactly the flags and extras launch set.
        val intent = shadowOf(from).nextStartedActivity
        // FLAG_ACTIVITY_CLEAR_TASK must be present, and it leaves the screen alone in its task.
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        val screen = Robolectric.buildActivity(ObsoleteVersionActivity::class.java, intent).setup().get()
        assertEquals(0, shadowOf(notifications).size())

        screen.findViewById<Button>(R.id.obsolete_version_update).performClick()
        assertEquals("market://details?id=com.pelnono.apps.android", shadowOf(screen).nextStartedActivity.dataString)
        // The click must both start the store intent and finish the screen.
        assertTrue(screen.isFinishing)
    }
}
