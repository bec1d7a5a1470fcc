package app.notification.usecase

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import app.data.db.NotificationPayloadEntity
import app.data.db.NotificationRecord
import app.notify.NotificationPoster
import app.storage.TransactionRunner
import com.pelnono.backroundjobs.worker.CancelAndroidNotificationWorker
import com.pelnono.backroundjobs.worker.DeleteTemplateNotificationStackWorker
import com.pelnono.backroundjobs.worker.DeleteTemplateNotificationWorker
import com.pelnono.database.PepperDatabase
import datasource.Database
import manager.NotificationManager as PayloadManager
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
import scheduling.DeleteNotificationStackScheduler

/** Template notifications taken back by the work their schedulers queue: one, a stack, all of a push type. */
@RunWith(RobolectricTestRunner::class)
class TemplateNotificationWorkersTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var database: PepperDatabase
    private lateinit var workManager: WorkManager
    private val poster = NotificationPoster(context)

    @Before
    fun setUp() {
        database = PepperDatabase.build(context)
        val notifications = Database(database.androidTemplateNotificationDao())
        val payloads = PayloadManager(database.notificationPayloadDao())
        val factory = object : WorkerFactory() {
            override fun createWorker(context: Context, className: String, parameters: WorkerParameters): ListenableWorker? =
                when (className) {
                    DeleteTemplateNotificationWorker::class.java.name ->
                        DeleteTemplateNotificationWorker(context, parameters, DeleteTemplateNotificationUseCaseImpl(notifications, payloads))
                    DeleteTemplateNotificationStackWorker::class.java.name ->
                        DeleteTemplateNotificationStackWorker(context, parameters, DeleteTemplateNotificationStackUseCaseImpl(notifications, payloads))
                    CancelAndroidNotificationWorker::class.java.name -> CancelAndroidNotificationWorker(
                        context, parameters, CancelAndroidNotificationUseCaseImpl(notifications, payloads, TransactionRunner(poster))
                    )
                    else -> null
                }
        }
        WorkManagerTestInitHelper.initializeTestWorkManager(
            context, Configuration.Builder().setExecutor(SynchronousExecutor()).setWorkerFactory(factory).build()
        )
        workManager = WorkManager.getInstance(context)
        off {
            show("deal-1", "community", "deals")
            show("deal-2", "community", "deals")
            show("message-1", "conversation", null)
        }
    }

    @After
    fun tearDown() = database.close()

    @Test
    fun openingANotificationForgetsItAndItsPayloadGoesAtTheNextClear() {
        NotificationWorkScheduler(workManager).scheduleDeleteTemplateNotification("message-1")
        assertEquals(listOf(WorkInfo.State.SUCCEEDED), finished(DeleteTemplateNotificationWorker::class.java))
        assertNull(off { dao().getByUniqueId("message-1") })
        // The payload is kept until the next delete clears the marked ones.
        assertNotNull(off { database.notificationPayloadDao().get("message-1") })

        DeleteNotificationStackScheduler(workManager).scheduleDeleteNotificationStack("deals")
        assertEquals(listOf(WorkInfo.State.SUCCEEDED), finished(DeleteTemplateNotificationStackWorker::class.java))
        assertEquals(0, off { dao().countByStackWith("deals") })
        assertNull(off { database.notificationPayloadDao().get("message-1") })
        assertNotNull(off { database.notificationPayloadDao().get("deals") })
    }

    @Test
    fun cancellingAPushTypeTakesBackItsNotificationsAndStackSummary() {
        CancelAndroidNotificationScheduler(workManager).cancel("community")
        assertEquals(listOf(WorkInfo.State.SUCCEEDED), finished(CancelAndroidNotificationWorker::class.java))

        val shadow = shadowOf(context.getSystemService(NotificationManager::class.java))
        assertNull(shadow.getNotification("deal-1", 0))
        assertNull(shadow.getNotification("summary_deals", 0))
        assertNotNull(shadow.getNotification("message-1", 0))
        assertEquals(listOf("message-1"), off { dao().getAll().map { it.uniqueId } })
    }

    @Test
    fun deleteWorkWithoutANotificationIdFails() {
        workManager.enqueue(OneTimeWorkRequest.Builder(DeleteTemplateNotificationWorker::class.java).build())
        assertEquals(listOf(WorkInfo.State.FAILED), finished(DeleteTemplateNotificationWorker::class.java))
        assertEquals(3, off { dao().getAll().size })
    }

    private fun dao() = database.androidTemplateNotificationDao()

    /** Runs [block] off the main thread, where Room allows database access. */
    private fun <T> off(block: () -> T): T {
        var result: Result<T>? = null
        kotlin.concurrent.thread { result = runCatching(block) }.join()
        return result!!.getOrThrow()
    }

    /** A stored template notification shown as the dispatcher would, with its payload and stack summary. */
    private fun show(id: String, type: String, stack: String?) {
        dao().insert(
            NotificationRecord(null, id, "notification_channel_default", "text", null, "title_description", 0, null, -1,
                id, type, 1000, null, null, stack, id, -1, -1)
        )
        database.notificationPayloadDao().store(NotificationPayloadEntity(id, "{}", stack, false))
        if (stack != null) database.notificationPayloadDao().store(NotificationPayloadEntity(stack, "{}", stack, false))
        val notification = NotificationCompat.Builder(context, "notification_channel_default").setSmallIcon(1).build()
        poster.notify(id, notification)
        if (stack != null) poster.notify("summary_$stack", notification)
    }

    private fun finished(worker: Class<*>): List<WorkInfo.State> {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            val states = workManager.getWorkInfosByTag(worker.name).get().map { it.state }
            if (states.all { it.isFinished }) return states
            Thread.sleep(10)
        }
        return workManager.getWorkInfosByTag(worker.name).get().map { it.state }
    }
}
