/*
 * Checks two receivers in turn. After a simulated reboot, DeviceBootBroadcastReceiver sets alarms
 * again only for reminders still in the future, and only while exact alarms may be scheduled.
 * ReminderAlarmBroadcastReceiver then posts the reminder's notification from the alarm's saved
 * intent. The receivers finish their work asynchronously, so receive polls a condition while
 * idling the main looper.
 */
package com.pelnono.apps.android.reminder

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Intent
import android.os.Looper
import apiserver.ApiServer
import app.data.db.LorveVexEntity
import com.pelnono.apps.android.content.broadcastreceiver.DeviceBootBroadcastReceiver
import injection.MessagesTestApplication
import injection.offMainThread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager
import reminderdata.ReminderRepository

/** After a reboot the pending reminders' alarms are set again; an alarm that rings shows its reminder. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MessagesTestApplication::class)
class ReminderReceiversTest {
    private val app = RuntimeEnvironment.getApplication() as MessagesTestApplication
    private val server = ApiServer()
    /**
     * This shadow sees every alarm set or cancelled through the app's AlarmManager, so one
     * reference serves the whole test.
     */
    private val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))

    @After
    fun tearDown() {
        app.database.close()
        server.stop()
    }

    @Test
    fun bootSetsThePendingRemindersAgainAndTheAlarmShowsItsThread() {
        app.connect(server)
        // Exact alarms are allowed while saving; the cancel loop below then clears whatever the
        // saves scheduled.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        // Reminder 7 is an hour ahead and reminder 8 an hour past; only 7 should get an alarm
        // back.
        val inAnHour = System.currentTimeMillis() + 3_600_000
        offMainThread {
            val reminders = ReminderRepository(app, app.database)
            reminders.save(LorveVexEntity(7, inAnHour, "Cheap headphones", 1, "Shop", null, "9.99", 42))
            reminders.save(LorveVexEntity(8, System.currentTimeMillis() - 3_600_000, "Old deal", 1, null, null, null, 43))
        }
        // A reboot clears the alarms; without exact alarms allowed none is set again.
        alarms.scheduledAlarms.forEach { app.getSystemService(AlarmManager::class.java).cancel(it.operation) }
        ShadowAlarmManager.setCanScheduleExactAlarms(false)
        // The condition is always false, so receive waits its full 3000 rounds; an alarm set late
        // would still be counted.
        receive(DeviceBootBroadcastReceiver(), Intent(Intent.ACTION_BOOT_COMPLETED)) { false }
        assertEquals(0, alarms.scheduledAlarms.size)

        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        receive(DeviceBootBroadcastReceiver(), Intent(Intent.ACTION_BOOT_COMPLETED)) { alarms.scheduledAlarms.isNotEmpty() }
        // single() also shows that the past reminder got no alarm.
        val alarm = alarms.scheduledAlarms.single()
        assertEquals(inAnHour, alarm.triggerAtTime)

        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // The PendingIntent's saved intent is delivered as the ringing alarm would; the
        // notification is looked up by tag "reminder_7" and id 0.
        receive(ReminderAlarmBroadcastReceiver(), shadowOf(alarm.operation).savedIntent) { notifications.getNotification("reminder_7", 0) != null }
        val shown = notifications.getNotification("reminder_7", 0)
        assertNotNull(shown)
        assertEquals("Cheap headphones", shown.extras.getString(Notification.EXTRA_TITLE))
        // The text joins the reminder's "Shop" and "9.99" fields with " · ".
        assertEquals("Shop · 9.99", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
    }

    /** Delivers [intent] as the system does, then waits until [done] (the receivers work on the app's scope). */
    private fun receive(receiver: BroadcastReceiver, intent: Intent, done: () -> Boolean) {
        receiver.onReceive(app, intent)
        // The loop runs up to 3000 rounds with a 10 ms sleep each and returns as soon as done
        // holds. If done never holds, it returns without failing and the assertions that follow
        // report the problem.
        repeat(3000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }
}
