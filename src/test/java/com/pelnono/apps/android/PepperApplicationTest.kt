/*
 * Checks what PepperApplication sets up as it starts under AppHostRunner, which installs the
 * manifest's content providers first. The test checks that the static database instance and the
 * component's database are one object. It checks that the device registration work is queued once
 * under its unique name. It also waits for the notification channels and dynamic shortcuts to
 * appear.
 */
package com.pelnono.apps.android

import android.app.NotificationManager
import android.content.pm.ShortcutManager
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.pelnono.apps.android.app.PepperApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment

/** The application's start: its component, the device registration schedule, notification channels and shortcuts. */
@RunWith(AppHostRunner::class)
@Config(application = PepperApplication::class)
class PepperApplicationTest {

    @Test
    fun startSchedulesDeviceRegistrationAndPublishesChannelsAndShortcuts() {
        val app = RuntimeEnvironment.getApplication() as PepperApplication
        // Identity, not equality: both must be the very same database object.
        assertTrue(PepperApplication.pepperDatabaseInstance === app.appComponent.pepperDatabase.get())

        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("PostDeviceWorkName").get()
        // single() fails unless exactly one work entry has that unique name.
        assertEquals(WorkInfo.State.ENQUEUED, work.single().state)
        assertTrue(work.single().tags.contains("PostDeviceJobTag"))

        val notifications = app.getSystemService(NotificationManager::class.java)
        val shortcuts = app.getSystemService(ShortcutManager::class.java)
        // Channels and shortcuts may be published after start, so the test polls until there are
        // exactly 7 and 3 of them.
        assertTrue(AppDriver.idleUntil { notifications.notificationChannels.size == 7 && shortcuts.dynamicShortcuts.size == 3 })
        // The default channel's name is the format string filled with the application name.
        assertEquals(app.getString(R.string.notification_channel_default_name, app.getString(R.string.application_name)),
            notifications.getNotificationChannel("notification_channel_default").name)
    }
}
