/*
 * Opens the discussion form, either from the discussions list or, for an edit, straight from an
 * intent carrying a thread id. It fills the form and checks what the fake server holds afterwards.
 * The forum getter makes sure a group exists, which the spinner lists at position 1 after a
 * non-group entry at position 0. The edit test waits for the loaded description and group, then
 * shows that submitting changes the stored thread without adding one.
 */
package app.postthread

import android.app.Activity
import android.widget.EditText
import android.widget.Spinner
import apiserver.ThreadKind
import com.pelnono.apps.android.AppDriver
import com.pelnono.apps.android.AppHostRunner
import com.pelnono.apps.android.R
import com.pelnono.apps.android.ServedTest
import com.pelnono.apps.android.app.PepperApplication
import com.pelnono.apps.android.app.activity.DiscussionThreadsActivity
import com.pelnono.apps.android.presentation.submissionform.PostThreadActivity
import com.pelnono.presentation.submissionform.SubmissionFormNavigationSource
import com.pelnono.presentation.thread.ThreadType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config

/** Starting a discussion from the discussions list's create item, signed in: title, group and a rich description; the server holds it. */
@RunWith(AppHostRunner::class)
@Config(application = PepperApplication::class)
class PostDiscussionTest : ServedTest() {
    /** The one group of the server, which both tests' discussions go to. */
    private val forum get() = server.state.groups.values.singleOrNull() ?: server.state.addGroup("Forum")

    @Test
    fun postsADiscussion() {
        // Reading forum here adds the group before the form opens, so the spinner can load it.
        val forumId = forum.id
        val screen = listForm(server.state.addUser("alice"), DiscussionThreadsActivity::class.java)
        assertEquals(screen.getString(R.string.post_discussion), screen.supportActionBar!!.title)
        val group = screen.findViewById<Spinner>(R.id.post_discussion_group)!!
        // The adapter is set only after groups load, and two entries means the one group is in.
        assertTrue(AppDriver.idleUntil { group.adapter != null && group.adapter.count == 2 })
        screen.findViewById<EditText>(R.id.post_discussion_title)!!.setText("Which headphones do you use?")
        group.setSelection(1)
        screen.findViewById<EditText>(R.id.rich_content_text)!!.setText("Looking for advice.")
        screen.findViewById<android.view.View>(R.id.post_discussion_submit)!!.performClick()

        assertTrue(AppDriver.idleUntil { screen.isFinishing })
        val thread = server.state.threads.values.single { it.title == "Which headphones do you use?" }
        assertEquals(ThreadKind.DISCUSSION, thread.kind)
        assertEquals("Looking for advice.", thread.description)
        assertEquals(listOf(forumId), thread.groupIds)
        // The form hands RESULT_OK back to the list that started it.
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(screen).resultCode)
    }

    @Test
    fun editsTheDescriptionOfItsDiscussion() {
        val alice = server.state.addUser("alice")
        val thread = server.state.addThread("Which headphones?", alice, kind = ThreadKind.DISCUSSION, groups = listOf(forum), description = "Looking for advice.")
        // The thread count before the edit, used below to show the edit adds no thread.
        val threads = server.state.threads.size
        val home = signedIn(alice)

        // The thread id makes the form load and edit that thread instead of posting a new one.
        val intent = PostThreadActivity.createIntent(home, ThreadType.DISCUSSION, SubmissionFormNavigationSource.NONE, threadId = thread.id)
        val screen = Robolectric.buildActivity(PostThreadActivity::class.java, intent).setup().get()
        assertEquals(home.getString(R.string.edit_discussion), screen.supportActionBar!!.title)
        val description = screen.findViewById<EditText>(R.id.rich_content_text)!!
        assertTrue(AppDriver.idleUntil { description.text.toString() == "Looking for advice." })
        // Position 1, the thread's only group, is selected once the thread has loaded.
        assertTrue(AppDriver.idleUntil { screen.findViewById<Spinner>(R.id.post_discussion_group)!!.selectedItemPosition == 1 })
        description.append("\nOver-ear only.")
        // Selects the last 14 characters, exactly "Over-ear only.", so the list button turns only
        // that line into a list item.
        description.setSelection(description.length() - 14, description.length())
        screen.findViewById<android.view.View>(R.id.rich_content_list)!!.performClick()
        screen.findViewById<android.view.View>(R.id.post_discussion_submit)!!.performClick()

        assertTrue(AppDriver.idleUntil { screen.isFinishing })
        // The newline before the list becomes <br />, and the selected line becomes a one-item
        // <ul>.
        assertEquals("Looking for advice.<br /><ul><li>Over-ear only.</li></ul>", server.state.threads.getValue(thread.id).description)
        assertEquals(threads, server.state.threads.size)
    }
}
