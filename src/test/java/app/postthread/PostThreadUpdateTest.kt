/*
 * Has the thread's poster add an update through the rich text editor and checks the stored HTML.
 * It then checks how back behaves: it finishes at once on an empty editor, but asks for
 * confirmation once text has been written.
 */
package app.postthread

import android.os.Looper
import android.widget.EditText
import com.pelnono.apps.android.AppDriver
import com.pelnono.apps.android.AppHostRunner
import com.pelnono.apps.android.R
import com.pelnono.apps.android.ServedTest
import com.pelnono.apps.android.app.PepperApplication
import com.pelnono.apps.android.app.activity.PostThreadUpdateActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The poster of a thread adds an update to it with the rich text editor. */
@RunWith(AppHostRunner::class)
@Config(application = PepperApplication::class)
class PostThreadUpdateTest : ServedTest() {
    @Test
    fun posterAddsABoldUpdate() {
        val alice = server.state.addUser("alice")
        val thread = server.state.addThread("Headphones for 49.99", alice)
        val home = signedIn(alice)

        PostThreadUpdateActivity.start(home, null, thread.id, 1)
        val screen = home.started(PostThreadUpdateActivity::class.java)
        // The screen's title is the add-update string.
        assertEquals(home.getString(R.string.action_add_update), screen.title.toString())
        val text = screen.findViewById<EditText>(R.id.rich_content_text)!!
        text.setText("Back in stock today")
        // Selects "Back", the first 4 characters, which the bold button wraps in <strong>.
        text.setSelection(0, 4)
        screen.findViewById<android.view.View>(R.id.rich_content_bold)!!.performClick()

        shadowOf(screen).clickMenuItem(R.id.action_send_rich_content)
        assertTrue(AppDriver.idleUntil { screen.isFinishing })
        val update = server.state.threadUpdates.values.single { it.threadId == thread.id }
        assertEquals("<strong>Back</strong> in stock today", update.content)
        // Runs the main looper's remaining tasks after the activity has finished.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun leavingAsksFirstOnlyWhenTextWouldBeLost() {
        val alice = server.state.addUser("alice")
        val thread = server.state.addThread("Headphones for 49.99", alice)
        val home = signedIn(alice)

        PostThreadUpdateActivity.start(home, null, thread.id, 1)
        val empty = home.started(PostThreadUpdateActivity::class.java)
        // With no text, back finishes without any dialog.
        empty.onBackPressedDispatcher.onBackPressed()
        assertTrue(empty.isFinishing)

        PostThreadUpdateActivity.start(home, null, thread.id, 1)
        val written = home.started(PostThreadUpdateActivity::class.java)
        written.findViewById<EditText>(R.id.rich_content_text)!!.setText("Back in stock")
        written.onBackPressedDispatcher.onBackPressed()
        // The confirmation is a dialog fragment, so the looper must run before the fragment can be
        // found by its tag.
        shadowOf(Looper.getMainLooper()).idle()
        val confirmation = written.supportFragmentManager.findFragmentByTag("ConfirmationDialogFragment") as androidx.fragment.app.DialogFragment
        // The activity waits for the answer and has not finished yet.
        assertTrue(!written.isFinishing)
        (confirmation.dialog as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(written.isFinishing)
        // Leaving with text after confirming posts no update.
        assertTrue(server.state.threadUpdates.values.none { it.threadId == thread.id })
    }
}
