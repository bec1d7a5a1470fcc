/*
 * Checks the full-screen image gallery against a local ApiServer. The test seeds a thread with
 * three images, opens the gallery at one of them and reads the position label from the Compose
 * semantics tree through texts(). swipeLeft() then fakes a finger drag across the content view,
 * and the label must advance. Each test gets its own server, which tearDown stops after every
 * test.
 */
package app.threaddetail

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import apiserver.ApiServer
import apiserver.Image
import com.pelnono.apps.android.AppDriver
import com.pelnono.presentation.image.FullscreenImageListActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A thread's images full screen: opened at the chosen one, swiping shows the next. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DetailTestApplication::class)
class FullscreenImageListTest {
    private val server = ApiServer()

    @After
    fun tearDown() = server.stop()

    private fun texts(screen: FullscreenImageListActivity): List<String> {
        // The casts assume the content view's first child hosts Compose and that its first child
        // is the RootForTest. A different layout makes them throw ClassCastException instead of
        // returning an empty list.
        val root = (screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(0) as RootForTest
        // Flattens the Text values of every semantics node into one list. A node without a Text
        // property adds nothing, because orEmpty turns the null into an empty list.
        return root.semanticsOwner.getAllSemanticsNodes(true, true)
            .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } }
    }

    private fun swipeLeft(view: View) {
        val time = SystemClock.uptimeMillis()
        val y = view.height / 2f
        // Starts at 90% of the width. With a width of 1000 px, the ten moves go 900 → 820 → … →
        // 100, and the UP lands at 900 − 800 = 100, so the drag covers 80% of the width leftwards.
        val startX = view.width * 0.9f
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, startX, y, 0))
        // Ten MOVE events 10 ms apart, all sharing the DOWN's downTime, form one gesture. The UP
        // follows at 110 ms, 10 ms after the last move.
        for (step in 1..10) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10L, MotionEvent.ACTION_MOVE, startX - view.width * 0.08f * step, y, 0))
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 110, MotionEvent.ACTION_UP, startX - view.width * 0.8f, y, 0))
    }

    @Test
    fun opensAtTheChosenImageAndSwipesToTheNext() {
        val alice = server.state.addUser("alice")
        val thread = server.state.addThread("Cheap headphones", alice)
        for (name in listOf("a", "b", "c")) thread.images += Image(server.state.newId(), "https://img.example/$name.jpg")
        val app = RuntimeEnvironment.getApplication() as DetailTestApplication
        app.connect(server)

        val intent = Intent(app, FullscreenImageListActivity::class.java)
            .putExtra("com.pelnono.presentation.extra:thread_id", thread.id)
            .putExtra("com.pelnono.presentation.extra:selected_index", 1)
        val screen = Robolectric.buildActivity(FullscreenImageListActivity::class.java, intent).setup().get()
        assertTrue(AppDriver.idleUntil { "2 / 3" in texts(screen) })

        swipeLeft(screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        // The failure message is the list of texts on screen, so a wrong label shows up in the
        // test output.
        assertTrue(texts(screen).toString(), AppDriver.idleUntil { "3 / 3" in texts(screen) })
    }
}
