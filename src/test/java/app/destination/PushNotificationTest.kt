/*
 * Posts notifications through the push handler and the notification dispatcher inside a
 * Robolectric application connected to a test API server, then reads them back from the shadow
 * NotificationManager. Each test either feeds a push Bundle to the messaging service or stores a
 * notification record and asks the dispatcher to show it. It then follows the posted
 * notification's PendingIntent into the dispatch activity or the quick reply receiver, as a user's
 * tap or reply would. setUp must connect the app and set up WorkManager before any test posts
 * anything, and tearDown closes the database before it stops the server.
 */
package app.destination

import android.app.NotificationManager
import android.app.RemoteInput
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import apiserver.ApiServer
import app.data.db.NotificationRecord
import com.pelnono.apps.android.AppDriver
import android.app.Notification
import com.google.firebase.messaging.RemoteMessage
import com.pelnono.apps.android.app.activity.AndroidNotificationDispatchActivity
import com.pelnono.apps.android.app.activity.DealThreadActivity
import com.pelnono.apps.android.app.service.PepperFirebaseMessagingService
import org.robolectric.Robolectric
import com.pelnono.apps.android.content.broadcastreceiver.QuickReplyBroadcastReceiver
import injection.MessagesTestApplication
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

/** Push messages shown as notifications and opened, and the quick reply of a conversation's notification. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MessagesTestApplication::class)
class PushNotificationTest {
    private val app = RuntimeEnvironment.getApplication() as MessagesTestApplication
    private val server = ApiServer()
    private val alice = server.state.addUser("alice")
    private val bob = server.state.addUser("bob")
    /**
     * A getter, so each read looks up the notification manager of the running application instead
     * of keeping one captured when the field was built.
     */
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    @Before
    fun setUp() {
        // Signs the app in as alice against this server, so the notifications shown and the reply
        // posted later belong to her.
        app.connect(server, alice)
        // Sets up the test WorkManager before any test hands work to the app.
        app.testWorkManager()
    }

    @After
    fun tearDown() {
        // The database is closed before the server stops, so no query is left running against a
        // closed store while the server shuts down.
        app.database.close()
        server.stop()
    }

    @Test
    fun pushMessageShowsItsNotificationOnItsChannelAndTappingItOpensItsThread() {
        val thread = server.state.addThread("Cheap headphones", bob)
        val push = Bundle().apply {
            putString("unique_id", "deal-1")
            putString("android_channel", "notification_channel_community")
            putString("pepper_push_message_type", "community")
            putString("display_template", "title_description")
            putString("title", "Bob posted a deal")
            putString("description", "Cheap headphones")
            // The thread id appears twice, inside the hash and as thread_id; the dispatch activity
            // must turn it back into the thread extra checked at the end.
            putString("destination", """{"hash":"d-${thread.id}","destination_type":"thread","thread_id":${thread.id},"thread_type_id":1}""")
        }
        val service = Robolectric.buildService(PepperFirebaseMessagingService::class.java).create().get()
        // The message is handled on another thread, as the messaging library delivers it; the
        // helper returns only after the block has finished, so the notification is already posted.
        offMainThread { service.onMessageReceived(RemoteMessage(push)) }

        // single() fails on zero or on several notifications, so a stray summary or duplicate
        // would fail the test here.
        val shown = notifications.allNotifications.single()
        assertEquals("notification_channel_community", shown.channelId)
        assertEquals("Bob posted a deal", shown.extras.getString(Notification.EXTRA_TITLE))
        // The saved intent is what a tap on the notification would launch; building the dispatch
        // activity from it replays that tap.
        val screen = Robolectric.buildActivity(AndroidNotificationDispatchActivity::class.java, shadowOf(shown.contentIntent).savedIntent).setup().get()
        // Runs the work the dispatch activity posted to the main looper, which is where it starts
        // the thread screen.
        shadowOf(Looper.getMainLooper()).idle()
        val opened = shadowOf(screen).nextStartedActivity
        assertEquals(DealThreadActivity::class.java.name, opened.component!!.className)
        // The -1 default tells a missing extra apart from a real id.
        assertEquals(thread.id, opened.getLongExtra("com.tippingcanoe.pepperpl.extra:thread_id", -1))
    }

    @Test
    fun stackedPushMessagesGetASummaryTitledByTheStackTitleForTheirCount() {
        val service = Robolectric.buildService(PepperFirebaseMessagingService::class.java).create().get()
        for (id in listOf("deal-1", "deal-2")) {
            val push = Bundle().apply {
                putString("unique_id", id)
                putString("pepper_push_message_type", "keyword_alert")
                putString("display_template", "title_description")
                putString("title", id)
                putString("stack_with", "alerts")
                // With two stacked messages the {other} branch is chosen and {0} becomes the
                // count, so the summary reads "2 new deals".
                putString("stack_title", "{one}{0} new deal|{other}{0} new deals")
                putString("one_line_summary", "Alert $id")
            }
            offMainThread { service.onMessageReceived(RemoteMessage(push)) }
        }

        // The summary is the only notification with the group summary bit set; the two pushes plus
        // it make the three counted below.
        val summary = notifications.allNotifications.single { it.flags and Notification.FLAG_GROUP_SUMMARY != 0 }
        assertEquals("2 new deals", summary.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(3, notifications.allNotifications.size)
        // Neither push names a channel, so each of the three lands on the default channel and
        // shares the stack's group key.
        assertTrue(notifications.allNotifications.all { it.group == "alerts" && it.channelId == "notification_channel_default" })
    }

    @Test
    fun conversationNotificationShowsOnItsChannelAndItsQuickReplyPostsTheMessage() {
        val conversation = server.state.addConversation(alice, bob)
        offMainThread {
            // The record is stored directly instead of arriving as a push; the dispatcher then
            // finds it by its unique id "message-1".
            app.database.androidTemplateNotificationDao().insert(
                NotificationRecord(conversation.id, "message-1", "notification_channel_conversation", "Hi Alice", null,
                    "title_description", 0, null, -1, null, "conversation", 1000, null, null, null, "bob", -1, -1)
            )
            // Runs inside the same off-main-thread block as the insert, so the dispatcher reads a
            // record that is already stored.
            app.injector.notificationDispatcher.showNotification(app, "message-1")
        }

        val shown = notifications.allNotifications.single()
        assertEquals("notification_channel_conversation", shown.channelId)
        assertEquals(AndroidNotificationDispatchActivity::class.java.name, shadowOf(shown.contentIntent).savedIntent.component!!.className)
        // The conversation notification carries exactly one action, the quick reply; single()
        // fails otherwise.
        val reply = shown.actions.single()
        // A copy of the action's intent receives the typed text under the reply key, as the system
        // would add it when the user types.
        val typed = Intent(shadowOf(reply.actionIntent).savedIntent)
        // The key must be the one the receiver reads; under any other key it would find no text to
        // send.
        RemoteInput.addResultsToIntent(reply.remoteInputs, typed, Bundle().apply { putCharSequence("KEY_TEXT_REPLY", "Thanks Bob") })
        // The receiver is called directly, without going through the system broadcast.
        QuickReplyBroadcastReceiver().onReceive(app, typed)

        // Polls until the notification disappears, so the test fails if replying never dismisses
        // it.
        assertTrue(AppDriver.idleUntil { notifications.allNotifications.isEmpty() })
        // The server holds exactly one message for this conversation, whose html is the typed text
        // unchanged.
        assertEquals(listOf("Thanks Bob"), server.state.messages.values.filter { it.conversationId == conversation.id }.map { it.html })
    }
}
