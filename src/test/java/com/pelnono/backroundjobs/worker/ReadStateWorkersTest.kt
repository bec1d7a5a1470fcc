/*
 * Queues read-state work through KeywordAlertReadMarker and MarkUserActivityAsReadScheduler on a
 * test WorkManager. It then checks the finished states of MarkFeedAsReadWorker and
 * MarkUserActivityAsReadWorker, and the read flags on the server's activities. setUp connects the
 * app signed in, and installs the WorkManager, before each test.
 */
package com.pelnono.backroundjobs.worker

import alerts.KeywordAlertReadMarker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import apiserver.ApiServer
import injection.MessagesTestApplication
import injection.finishedStates
import injection.testWorkManager
import notification.MarkUserActivityAsReadScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The read-state workers, queued by their schedulers, reach the stand-in server through WorkManager. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MessagesTestApplication::class)
class ReadStateWorkersTest {
    private val app = RuntimeEnvironment.getApplication() as MessagesTestApplication
    private val server = ApiServer()
    private val alice = server.state.addUser("alice")
    private lateinit var workManager: WorkManager

    @Before
    fun setUp() {
        app.connect(server, alice)
        workManager = app.testWorkManager()
    }

    @After
    fun tearDown() {
        app.database.close()
        server.stop()
    }

    @Test
    fun keywordAlertThreadIsMarkedReadInTheFeedAndAThreadWithoutActivityFails() {
        val thread = server.state.addThread("Cheap headphones", alice)
        val activity = server.state.addActivity(alice, 1, "New comment", thread)
        val quietThread = server.state.addThread("Quiet thread", alice)

        // Two requests are queued, one per thread; their finished states are compared as a set, so
        // their order does not matter.
        KeywordAlertReadMarker(workManager).markAsRead(thread.id)
        KeywordAlertReadMarker(workManager).markAsRead(quietThread.id)

        // A thread without activity is not found: the work fails and is not retried.
        assertEquals(setOf(WorkInfo.State.SUCCEEDED, WorkInfo.State.FAILED), app.finishedStates(MarkFeedAsReadWorker::class.java).toSet())
        // The activity tied to the thread is the one the successful run marked read.
        assertTrue(activity.read)
    }

    @Test
    fun userActivityIsMarkedReadAndAnUnknownOneFails() {
        val activity = server.state.addActivity(alice, 3, "Bob replied to your comment")

        // A known activity id succeeds and flips that activity's read flag.
        MarkUserActivityAsReadScheduler(workManager).schedule(activity.id)
        assertEquals(listOf(WorkInfo.State.SUCCEEDED), app.finishedStates(MarkUserActivityAsReadWorker::class.java))
        assertTrue(activity.read)

        // No activity has id 424242. finishedStates then returns both runs of this worker, the
        // earlier SUCCEEDED and this FAILED, so the result is compared as a set.
        MarkUserActivityAsReadScheduler(workManager).schedule(424242)
        assertEquals(
            setOf(WorkInfo.State.SUCCEEDED, WorkInfo.State.FAILED),
            app.finishedStates(MarkUserActivityAsReadWorker::class.java).toSet()
        )
    }
}
