package app.postthread

import android.os.Looper
import android.widget.EditText
import apiserver.ApiServer
import com.pelnono.apps.android.AppDriver
import com.pelnono.apps.android.R
import com.pelnono.apps.android.app.activity.PostThreadUpdateActivity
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

/** The poster of a thread adds an update to it with the rich text editor. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PostingTestApplication::class)
class PostThreadUpdateTest {
    private val server = ApiServer()

    @After
    fun tearDown() = server.stop()

    @Test
    fun posterAddsABoldUpdate() {
        val alice = server.state.addUser("alice")
        val thread = server.state.addThread("Headphones for 49.99", alice)
        val app = RuntimeEnvironment.getApplication() as PostingTestApplication
        app.connect(server, alice)

        // The thread's screen starts the editor.
        val threadScreen = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        PostThreadUpdateActivity.start(threadScreen, null, thread.id, 1)
        val intent = shadowOf(threadScreen).nextStartedActivity
        val controller = Robolectric.buildActivity(PostThreadUpdateActivity::class.java, intent).setup()
        val screen = controller.get()
        assertEquals(app.getString(R.string.action_add_update), screen.title.toString())
        val text = screen.findViewById<EditText>(R.id.rich_content_text)!!
        text.setText("Back in stock today")
        text.setSelection(0, 4)
        screen.findViewById<android.view.View>(R.id.rich_content_bold)!!.performClick()

        shadowOf(screen).clickMenuItem(R.id.action_send_rich_content)
        assertTrue(AppDriver.idleUntil { screen.isFinishing })
        val update = server.state.threadUpdates.values.single()
        assertEquals(thread.id, update.threadId)
        assertEquals("<strong>Back</strong> in stock today", update.content)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun leavingAsksFirstOnlyWhenTextWouldBeLost() {
        val alice = server.state.addUser("alice")
        val thread = server.state.addThread("Headphones for 49.99", alice)
        val app = RuntimeEnvironment.getApplication() as PostingTestApplication
        app.connect(server, alice)
        val threadScreen = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()

        PostThreadUpdateActivity.start(threadScreen, null, thread.id, 1)
        val empty = Robolectric.buildActivity(PostThreadUpdateActivity::class.java, shadowOf(threadScreen).nextStartedActivity).setup().get()
        empty.onBackPressedDispatcher.onBackPressed()
        assertTrue(empty.isFinishing)

        PostThreadUpdateActivity.start(threadScreen, null, thread.id, 1)
        val written = Robolectric.buildActivity(PostThreadUpdateActivity::class.java, shadowOf(threadScreen).nextStartedActivity).setup().get()
        written.findViewById<EditText>(R.id.rich_content_text)!!.setText("Back in stock")
        written.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        val confirmation = written.supportFragmentManager.findFragmentByTag("ConfirmationDialogFragment") as androidx.fragment.app.DialogFragment
        assertTrue(!written.isFinishing)
        (confirmation.dialog as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(written.isFinishing)
        assertTrue(server.state.threadUpdates.isEmpty())
    }
}
