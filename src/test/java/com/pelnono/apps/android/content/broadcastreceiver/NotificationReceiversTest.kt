/*
 * Checks the receivers behind template notifications and thread sharing by calling each one's
 * onReceive directly, with intents built as the app builds them. It then asserts on four things:
 * the WorkManager runs they leave, the rows left in the notification tables, the activity started,
 * and what the server recorded. setUp connects the app to a new ApiServer, signed in as one user,
 * and installs the test WorkManager before any receiver runs. tearDown closes the database and
 * stops the server after each test. Seeding through store and all DAO reads run inside
 * offMainThread.
 */
package com.pelnono.apps.android.content.broadcastreceiver

import android.content.Intent
import android.os.Looper
import androidx.work.WorkInfo
import apiserver.ApiServer
import app.data.db.NotificationPayloadEntity
import app.data.db.NotificationRecord
import com.pelnono.apps.android.presentation.MainActivity
import com.pelnono.backroundjobs.worker.DeleteTemplateNotificationStackWorker
import com.pelnono.backroundjobs.worker.DeleteTemplateNotificationWorker
import com.pelnono.backroundjobs.worker.MarkUserActivityAsReadWorker
import com.pelnono.backroundjobs.worker.PostShareThreadWorker
import injection.MessagesTestApplication
import injection.finishedStates
import injection.offMainThread
import injection.testWorkManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The receivers of a tapped or dismissed template notification and of a shared thread, injected as the app injects them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MessagesTestApplication::class)
class NotificationReceiversTest {
    private val app = RuntimeEnvironment.getApplication() as MessagesTestApplication
    private val server = ApiServer()
    private val alice = server.state.addUser("alice")

    @Before
    fun setUp() {
        app.connect(server, alice)
        // The receivers enqueue work, so this WorkManager must exist before the first receive;
        // finishedStates later reads its runs.
        app.testWorkManager()
    }

    @After
    fun tearDown() {
        app.database.close()
        server.stop()
    }

    @Test
    fun dismissingAStackForgetsItsNotificationsAndADismissedSingleOneItself() {
        offMainThread {
            // Two notifications share the stack key "deals" and one has no stack, so both delete
            // paths get a target.
            store("deal-1", "deals")
            store("deal-2", "deals")
            store("message-1", null)
        }

        // As the dispatcher's delete intents carry them: the summary's has only the stack key.
        receive(AndroidTemplateNotificationCanceledBroadcastReceiver(), dismissed(null, "deals"))
        // A single dismissal carries the id and no stack key.
        receive(AndroidTemplateNotificationCanceledBroadcastReceiver(), dismissed("message-1", null))

        assertEquals(listOf(WorkInfo.State.SUCCEEDED), app.finishedStates(DeleteTemplateNotificationStackWorker::class.java))
        assertEquals(listOf(WorkInfo.State.SUCCEEDED), app.finishedStates(DeleteTemplateNotificationWorker::class.java))
        // An empty list means both "deals" rows went through their stack key and "message-1" went
        // by its id.
        assertEquals(emptyList<String>(), offMainThread { app.database.androidTemplateNotificationDao().getAll().map { it.uniqueId } })
    }

    @Test
    fun tappingATemplateNotificationOpensItsDestinationsAndMarksItsActivityAndThreadRead() {
        // The comment activity is tied to the thread, and the reply activity to no thread; each
        // gets marked read by a different extra.
        val thread = server.state.addThread("Cheap headphones", alice)
        val comment = server.state.addActivity(alice, 1, "New comment", thread)
        val reply = server.state.addActivity(alice, 3, "Bob replied to your comment")
        offMainThread { store("comment-1", null) }
        val destination = Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://example.com/thread/${thread.id}"))

        // Besides the destination, the tap carries the user activity id and the thread id to mark
        // as read.
        receive(AndroidTemplateNotificationBroadcastReceiver(), tapped("comment-1", arrayListOf(destination))
            .putExtra("com.tippingcanoe.pepperpl.extra:notification_user_activity_to_mark_as_read", reply.id)
            .putExtra("com.tippingcanoe.pepperpl.extra:notification_keyword_alert_thread_id_to_mark_as_read", thread.id))

        assertEquals(destination.data, shadowOf(app).nextStartedActivity.data)
        assertEquals(listOf(WorkInfo.State.SUCCEEDED), app.finishedStates(MarkUserActivityAsReadWorker::class.java))
        assertEquals(listOf(WorkInfo.State.SUCCEEDED), app.finishedStates(DeleteTemplateNotificationWorker::class.java))
        // reply.read comes from the user activity id, and comment.read shows that the thread id
        // also reached the server.
        assertTrue(reply.read && comment.read)
        assertEquals(emptyList<String>(), offMainThread { app.database.androidTemplateNotificationDao().getAll().map { it.uniqueId } })

        // Without destinations, the main screen opens.
        receive(AndroidTemplateNotificationBroadcastReceiver(), tapped(null, arrayListOf()))
        // A tap with no id and an empty destination list falls back to MainActivity.
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun sharedThreadIsReportedAndIncompleteSharesAreNot() {
        val thread = server.state.addThread("Cheap headphones", alice)
        // Three shares go out: one complete, one with no ocular context, and one with thread id
        // -1.
        receive(ShareThreadBroadcastReceiver(), shared(thread.id, """{"screen_name":"thread"}"""))
        receive(ShareThreadBroadcastReceiver(), shared(thread.id, null))
        receive(ShareThreadBroadcastReceiver(), shared(-1, """{"screen_name":"thread"}"""))

        // Only one PostShareThreadWorker run finished, and single() fails unless the server
        // recorded exactly one event.
        assertEquals(listOf(WorkInfo.State.SUCCEEDED), app.finishedStates(PostShareThreadWorker::class.java))
        val report = server.state.analyticsEvents.single()
        assertEquals("thread_share", report["event"])
        assertEquals(thread.id.toString(), report["thread_id"])
        // The ocular context sent on is built from the JSON extra, so it contains the screen name
        // "thread".
        assertTrue(report["ocular_context"]!!.contains("thread"))
    }

    /**
     * A null id or stack is put as a null extra, matching the summary's intent, which has only the
     * stack key.
     */
    private fun dismissed(id: String?, stack: String?) = Intent(app, AndroidTemplateNotificationCanceledBroadcastReceiver::class.java)
        .putExtra("com.tippingcanoe.pepperpl.extra:notification_id", id)
        .putExtra("com.tippingcanoe.pepperpl.extra:notification_stack_with", stack)

    private fun tapped(id: String?, destinations: ArrayList<Intent>) = Intent(app, AndroidTemplateNotificationBroadcastReceiver::class.java)
        .putExtra("com.tippingcanoe.pepperpl.extra:notification_id", id)
        .putParcelableArrayListExtra("com.tippingcanoe.pepperpl.extra:notification_destination_intent", destinations)

    /**
     * The event date is fixed, so every share carries the same timestamp.
     */
    private fun shared(threadId: Long, ocularContext: String?) = Intent(app, ShareThreadBroadcastReceiver::class.java)
        .putExtra("com.tippingcanoe.pepperpl:extra:thread_id", threadId)
        .putExtra("com.tippingcanoe.pepperpl:extra:event_date", 1_700_000_000_000L)
        .putExtra("com.tippingcanoe.pepperpl:extra:ocular_context_as_string", ocularContext)

    /** Delivers [intent] the way the system does: a new receiver, its onReceive on the main thread. */
    private fun receive(receiver: android.content.BroadcastReceiver, intent: Intent) {
        // Idling the main looper runs whatever onReceive posted there before the assertions read
        // the results.
        receiver.onReceive(app, intent)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Only id and stack vary between records. The id fills two record fields and the payload key,
     * so the record and its payload match.
     */
    private fun store(id: String, stack: String?) {
        app.database.androidTemplateNotificationDao().insert(
            NotificationRecord(null, id, "notification_channel_default", null, null, "title_description", 0, null, -1,
                null, "community", 1000, null, null, stack, id, -1, -1)
        )
        app.database.notificationPayloadDao().store(NotificationPayloadEntity(id, "{}", stack, false))
    }

}
