/*
 * Runs PostActivityConfigurationWorker on a test WorkManager with the CONFIGURATION input, then
 * reads back the server's configuration for activity type 4. Each test must call connect first.
 * connect links the app to the server, signed in or not, and sets workManager, which run uses to
 * enqueue.
 */
package com.pelnono.backroundjobs.worker

import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import apiserver.ApiServer
import com.pelnono.apps.android.backgroundjob.worker.PostActivityConfigurationWorker
import injection.MessagesTestApplication
import injection.finishedStates
import injection.testWorkManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A notification kind switched in the settings reaches the server through PostActivityConfigurationWorker. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MessagesTestApplication::class)
class ActivityConfigurationWorkerTest {
    private val app = RuntimeEnvironment.getApplication() as MessagesTestApplication
    private val server = ApiServer()
    private val alice = server.state.addUser("alice")
    private lateinit var workManager: WorkManager

    @After
    fun tearDown() {
        app.database.close()
        server.stop()
    }

    @Test
    fun signedInUsersConfigurationIsPosted() {
        connect(signedIn = true)
        assertEquals(listOf(WorkInfo.State.SUCCEEDED), run(CONFIGURATION))
        // From the input, enabled is false; mobile_push=true and email=false come from parsing the
        // names_and_values string.
        val configuration = server.state.activityConfiguration(alice, 4)
        assertFalse(configuration.enabled)
        assertTrue(configuration.mobilePush)
        assertFalse(configuration.email)
    }

    @Test
    fun signedOutUserPostsNothing() {
        connect(signedIn = false)
        assertEquals(listOf(WorkInfo.State.SUCCEEDED), run(CONFIGURATION))
        // A signed-out run still succeeds, but the server keeps its configuration enabled, which
        // shows nothing was posted.
        assertTrue(server.state.activityConfiguration(alice, 4).enabled)
    }

    @Test
    fun incompleteInputIsRetried() {
        connect(signedIn = true)
        // Without the screen name the worker asks for a retry, so the request stays ENQUEUED
        // rather than finishing.
        assertEquals(listOf(WorkInfo.State.ENQUEUED), run(CONFIGURATION - "com.tippingcanoe.pepperpl.extra:ocular_context_screen_name"))
    }

    private fun connect(signedIn: Boolean) {
        // takeIf gives null when signed out, so the app connects with no user.
        app.connect(server, alice.takeIf { signedIn })
        workManager = app.testWorkManager()
    }

    /** Enqueues the work with [input] and gives the states once it has run (a retried request stays ENQUEUED). */
    private fun run(input: Map<String, Any>): List<WorkInfo.State> {
        // Each map entry becomes a Pair in workDataOf, keeping its Long, Boolean or String type.
        workManager.enqueue(
            OneTimeWorkRequest.Builder(PostActivityConfigurationWorker::class.java).setInputData(workDataOf(*input.toList().toTypedArray())).build()
        )
        return app.finishedStates(PostActivityConfigurationWorker::class.java)
    }

    private companion object {
        val CONFIGURATION = mapOf<String, Any>(
            "com.tippingcanoe.pepperpl.extra:names_and_values" to "mobile_push=true&email=false",
            "com.tippingcanoe.pepperpl.extra:activity_type_id" to 4L,
            "com.tippingcanoe.pepperpl.extra:enabled" to false,
            "com.tippingcanoe.pepperpl.extra:ocular_context_screen_name" to "settings",
        )
    }
}
