/*
 * Opens AndroidNotificationDispatchActivity with the intent a tapped single notification carries.
 * That intent holds a notification id and the destination intent as a parcelable list. The test
 * runs under MessagesTestApplication, and each test connects it to its own ApiServer. With alice
 * connected, the dispatcher must start the conversation destination with its id. It must also
 * finish one notification-deletion worker and one mark-as-read worker, and the server's activity
 * must end up read. With no user, the sign-in activity is started for a result instead.
 */
package com.pelnono.apps.android.app.activity

import android.content.Intent
import android.os.Looper
import androidx.work.WorkInfo
import apiserver.ApiServer
import com.pelnono.backroundjobs.worker.DeleteTemplateNotificationWorker
import com.pelnono.backroundjobs.worker.MarkUserActivityAsReadWorker
import injection.MessagesTestApplication
import injection.finishedStates
import injection.testWorkManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A tapped notification (API 26 and up) opens the dispatch screen, which opens the notification's destination. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MessagesTestApplication::class)
class AndroidNotificationDispatchActivityTest {
    private val app = RuntimeEnvironment.getApplication() as MessagesTestApplication
    /**
     * One server per test instance; alice is added before any test connects to it.
     */
    private val server = ApiServer()
    private val alice = server.state.addUser("alice")

    @After
    fun tearDown() {
        // The database is closed before the server stops, in each test.
        app.database.close()
        server.stop()
    }

    @Test
    fun tappedNotificationOpensItsConversationAndMarksItsActivityRead() {
        // Connected with alice as the signed-in user; the test below connects without one.
        app.connect(server, alice)
        app.testWorkManager()
        // The activity's id is what the mark-as-read extra passes on.
        val activity = server.state.addActivity(alice, 3, "Bob sent you a message")
        // The destination is conversation 7 with bob.
        val conversation = ConversationActivity.createIntent(app, 7L, "bob", null)

        val screen = Robolectric.buildActivity(AndroidNotificationDispatchActivity::class.java, tapped(conversation)
            .putExtra("com.tippingcanoe.pepperpl.extra:notification_user_activity_to_mark_as_read", activity.id)).setup().get()
        // One idle of the main looper lets the dispatcher start the destination and its work
        // finish.
        shadowOf(Looper.getMainLooper()).idle()

        val opened = shadowOf(screen).nextStartedActivity
        assertEquals(ConversationActivity::class.java.name, opened.component!!.className)
        // -1 is the default, so a missing extra fails the check.
        assertEquals(7L, opened.getLongExtra("com.tippingcanoe.pepperpl.extra:conversation_id", -1))
        // Exactly one finished run, and it succeeded.
        assertEquals(listOf(WorkInfo.State.SUCCEEDED), app.finishedStates(DeleteTemplateNotificationWorker::class.java))
        assertEquals(listOf(WorkInfo.State.SUCCEEDED), app.finishedStates(MarkUserActivityAsReadWorker::class.java))
        // Read from the server's activity object, which the mark-as-read worker's request changed.
        assertTrue(activity.read)
    }

    @Test
    fun withoutASignedInUserTheSignInScreenOpensFirst() {
        app.connect(server)
        app.testWorkManager()
        val screen = Robolectric.buildActivity(AndroidNotificationDispatchActivity::class.java,
            tapped(ConversationActivity.createIntent(app, 7L, "bob", null))).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // The sign-in activity is named by string and started for a result.
        assertEquals("com.pelnono.presentation.mssu.MssuActivity", shadowOf(screen).nextStartedActivityForResult.intent.component!!.className)
    }

    /** The intent the dispatcher's content intent carries for a single notification. */
    private fun tapped(destination: Intent) = Intent(app, AndroidNotificationDispatchActivity::class.java)
        .putExtra("com.tippingcanoe.pepperpl.extra:notification_id", "message-1")
        .putExtra("com.tippingcanoe.pepperpl.extra:notification_stack_with", null as String?)
        .putParcelableArrayListExtra("com.tippingcanoe.pepperpl.extra:notification_destination_intent", arrayListOf(destination))
}
