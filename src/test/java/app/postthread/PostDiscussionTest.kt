package app.postthread

import android.app.Activity
import android.widget.EditText
import android.widget.Spinner
import apiserver.ApiServer
import apiserver.ThreadKind
import com.pelnono.apps.android.AppDriver
import com.pelnono.apps.android.R
import com.pelnono.apps.android.presentation.submissionform.PostThreadActivity
import com.pelnono.presentation.submissionform.SubmissionFormNavigationSource
import com.pelnono.presentation.thread.ThreadType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Starting a discussion from the discussions list: title, group and a rich description; the server holds it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PostingTestApplication::class)
class PostDiscussionTest {
    private val server = ApiServer()

    @After
    fun tearDown() = server.stop()

    @Test
    fun postsADiscussion() {
        val alice = server.state.addUser("alice")
        val forum = server.state.addGroup("Forum")
        val app = RuntimeEnvironment.getApplication() as PostingTestApplication
        app.connect(server, alice)

        val intent = PostThreadActivity.createIntent(app, ThreadType.DISCUSSION, SubmissionFormNavigationSource.DISCUSSION_LIST)
        val screen = Robolectric.buildActivity(PostThreadActivity::class.java, intent).setup().get()
        assertEquals(app.getString(R.string.post_discussion), screen.supportActionBar!!.title)
        val group = screen.findViewById<Spinner>(R.id.post_discussion_group)!!
        assertTrue(AppDriver.idleUntil { group.adapter != null && group.adapter.count == 2 })
        screen.findViewById<EditText>(R.id.post_discussion_title)!!.setText("Which headphones do you use?")
        group.setSelection(1)
        screen.findViewById<EditText>(R.id.rich_content_text)!!.setText("Looking for advice.")
        screen.findViewById<android.view.View>(R.id.post_discussion_submit)!!.performClick()

        assertTrue(AppDriver.idleUntil { screen.isFinishing })
        val thread = server.state.threads.values.single()
        assertEquals(ThreadKind.DISCUSSION, thread.kind)
        assertEquals("Which headphones do you use?", thread.title)
        assertEquals("Looking for advice.", thread.description)
        assertEquals(listOf(forum.id), thread.groupIds)
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(screen).resultCode)
    }

    @Test
    fun editsTheDescriptionOfItsDiscussion() {
        val alice = server.state.addUser("alice")
        val forum = server.state.addGroup("Forum")
        val thread = server.state.addThread("Which headphones?", alice, kind = ThreadKind.DISCUSSION, groups = listOf(forum), description = "Looking for advice.")
        val app = RuntimeEnvironment.getApplication() as PostingTestApplication
        app.connect(server, alice)

        val intent = PostThreadActivity.createIntent(app, ThreadType.DISCUSSION, SubmissionFormNavigationSource.NONE, threadId = thread.id)
        val screen = Robolectric.buildActivity(PostThreadActivity::class.java, intent).setup().get()
        assertEquals(app.getString(R.string.edit_discussion), screen.supportActionBar!!.title)
        val description = screen.findViewById<EditText>(R.id.rich_content_text)!!
        assertTrue(AppDriver.idleUntil { description.text.toString() == "Looking for advice." })
        assertTrue(AppDriver.idleUntil { screen.findViewById<Spinner>(R.id.post_discussion_group)!!.selectedItemPosition == 1 })
        description.append("\nOver-ear only.")
        description.setSelection(description.length() - 14, description.length())
        screen.findViewById<android.view.View>(R.id.rich_content_list)!!.performClick()
        screen.findViewById<android.view.View>(R.id.post_discussion_submit)!!.performClick()

        assertTrue(AppDriver.idleUntil { screen.isFinishing })
        assertEquals("Looking for advice.<br /><ul><li>Over-ear only.</li></ul>", server.state.threads.getValue(thread.id).description)
        assertEquals(1, server.state.threads.size)
    }
}
