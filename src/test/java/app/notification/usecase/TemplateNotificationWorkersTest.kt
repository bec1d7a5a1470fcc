/*
 * Shows three template notifications in setUp, each stored in the database with its payload and
 * posted: two in the "deals" stack with a summary, and one unstacked conversation notification.
 * Each test queues work through a scheduler or WorkManager directly, reads the final states of
 * that worker class, then checks the database, the payload store and the shadow notification
 * manager.
 */
package app.notification.usecase

import android.app.NotificationManager
import androidx.core.app.NotificationCompat
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import apiserver.ApiServer
import app.data.db.NotificationPayloadEntity
import app.data.db.NotificationRecord
import app.notify.NotificationPoster
import com.pelnono.backroundjobs.worker.CancelAndroidNotificationWorker
import com.pelnono.backroundjobs.worker.DeleteTemplateNotificationStackWorker
import com.pelnono.backroundjobs.worker.DeleteTemplateNotificationWorker
import injection.MessagesTestApplication
import injection.finishedStates
import injection.offMainThread
import injection.testWorkManager
import notification.CancelAndroidNotificationScheduler
import notification.NotificationWorkScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import scheduling.DeleteNotificationStackScheduler

/** Template notifications taken back by the work their schedulers queue: one, a stack, all of a push type. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MessagesTestApplication::class)
class TemplateNotificationWorkersTest {
    private val app = RuntimeEnvironment.getApplication() as MessagesTestApplication
    private val server = ApiServer()
    /**
     * Posts by tag; each test notification is posted under its unique id, and a stack summary
     * under "summary_" plus the stack name.
     */
    private val poster = NotificationPoster(app)
    private lateinit var workManager: WorkManager

    @Before
    fun setUp() {
        // Connected without a user; the workers here only touch the database and the notification
        // manager.
        app.connect(server)
        workManager = app.testWorkManager()
        // The inserts and posts run off the main thread, finishing before any test starts.
        offMainThread {
            show("deal-1", "community", "deals")
            show("deal-2", "community", "deals")
            show("message-1", "conversation", null)
        }
    }

    @After
    fun tearDown() {
        app.database.close()
        server.stop()
    }

    @Test
    fun openingANotificationForgetsItAndItsPayloadGoesAtTheNextClear() {
        NotificationWorkScheduler(workManager).scheduleDeleteTemplateNotification("message-1")
        // The worker ran once and succeeded.
        assertEquals(listOf(WorkInfo.State.SUCCEEDED), app.finishedStates(DeleteTemplateNotificationWorker::class.java))
        assertNull(offMainThread { dao().getByUniqueId("message-1") })
        // The payload is kept until the next delete clears the marked ones.
        assertNotNull(offMainThread { app.database.notificationPayloadDao().get("message-1") })

        // Clearing the "deals" stack removes its records and also clears the payload kept for
        // message-1, while the stack's own payload stays.
        DeleteNotificationStackScheduler(workManager).scheduleDeleteNotificationStack("deals")
        assertEquals(listOf(WorkInfo.State.SUCCEEDED), app.finishedStates(DeleteTemplateNotificationStackWorker::class.java))
        assertEquals(0, offMainThread { dao().countByStackWith("deals") })
        assertNull(offMainThread { app.database.notificationPayloadDao().get("message-1") })
        assertNotNull(offMainThread { app.database.notificationPayloadDao().get("deals") })
    }

    @Test
    fun cancellingAPushTypeTakesBackItsNotificationsAndStackSummary() {
        CancelAndroidNotificationScheduler(workManager).cancel("community")
        assertEquals(listOf(WorkInfo.State.SUCCEEDED), app.finishedStates(CancelAndroidNotificationWorker::class.java))

        val shadow = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Notifications are looked up by tag with id 0, the pair the poster used.
        assertNull(shadow.getNotification("deal-1", 0))
        assertNull(shadow.getNotification("summary_deals", 0))
        // The conversation notification has another push type, so it stays.
        assertNotNull(shadow.getNotification("message-1", 0))
        // Only the conversation record is left in the database.
        assertEquals(listOf("message-1"), offMainThread { dao().getAll().map { it.uniqueId } })
    }

    @Test
    fun deleteWorkWithoutANotificationIdFails() {
        // Queued with no input data, so the worker has no id to delete.
        workManager.enqueue(OneTimeWorkRequest.Builder(DeleteTemplateNotificationWorker::class.java).build())
        // The worker fails, and no record is deleted.
        assertEquals(listOf(WorkInfo.State.FAILED), app.finishedStates(DeleteTemplateNotificationWorker::class.java))
        assertEquals(3, offMainThread { dao().getAll().size })
    }

    private fun dao() = app.database.androidTemplateNotificationDao()

    /** A stored template notification shown as the dispatcher would, with its payload and stack summary. */
    private fun show(id: String, type: String, stack: String?) {
        dao().insert(
            NotificationRecord(null, id, "notification_channel_default", "text", null, "title_description", 0, null, -1,
                id, type, 1000, null, null, stack, id, -1, -1)
        )
        app.database.notificationPayloadDao().store(NotificationPayloadEntity(id, "{}", stack, false))
        // A stacked notification also stores a payload under the stack's name, which a stack
        // delete leaves in place.
        if (stack != null) app.database.notificationPayloadDao().store(NotificationPayloadEntity(stack, "{}", stack, false))
        val notification = NotificationCompat.Builder(app, "notification_channel_default").setSmallIcon(1).build()
        poster.notify(id, notification)
        // The summary uses the same notification and is posted under "summary_" plus the stack
        // name, which the cancel test expects to be taken back.
        if (stack != null) poster.notify("summary_$stack", notification)
    }
}
