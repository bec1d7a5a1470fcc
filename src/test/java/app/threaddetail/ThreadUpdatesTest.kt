/*
 * Checks that the updates screen lists a thread's updates with numbered headers. The test writes
 * two ThreadPost entries straight into the server state, opens the screen from its intent extras
 * and compares the on-screen order of headers and texts.
 */
package app.threaddetail

import android.content.Intent
import apiserver.ApiServer
import apiserver.ThreadPost
import com.pelnono.apps.android.AppDriver
import com.pelnono.apps.android.app.activity.ThreadUpdatesActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A thread's updates as its poster added them, numbered down from their total. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DetailTestApplication::class)
class ThreadUpdatesTest {
    private val server = ApiServer()

    @After
    fun tearDown() = server.stop()

    @Test
    fun listsTheUpdatesOfTheThread() {
        val alice = server.state.addUser("alice")
        val thread = server.state.addThread("Cheap headphones", alice)
        for (text in listOf("Back in stock", "Price dropped again")) {
            // The update's author is the thread's poster, and its time is the server's current
            // time.
            val update = ThreadPost(server.state.newId(), thread.id, alice.id, text, server.state.nowSeconds(), emptyList())
            // Stored directly in the state map, keyed by the update's id.
            server.state.threadUpdates[update.id] = update
        }
        val app = RuntimeEnvironment.getApplication() as DetailTestApplication
        app.connect(server)

        val intent = Intent(app, ThreadUpdatesActivity::class.java)
            .putExtra("com.tippingcanoe.pepperpl.extra:thread_id", thread.id)
            .putExtra("com.tippingcanoe.pepperpl.extra:thread_type_id", 1L)
        val screen = Robolectric.buildActivity(ThreadUpdatesActivity::class.java, intent).setup().get()
        assertTrue(AppDriver.idleUntil { "Price dropped again" in AppDriver.texts(screen.window.decorView) })
        val texts = AppDriver.texts(screen.window.decorView)
        // The filter keeps on-screen order. The first-added update, "Back in stock", comes first
        // under "Update #2", and "Price dropped again" follows under "Update #1".
        assertEquals(listOf("Update #2", "Back in stock", "Update #1", "Price dropped again"), texts.filter { it.startsWith("Update") || it in listOf("Back in stock", "Price dropped again") })
    }
}
