/*
 * Exercises the comment editor in Robolectric against a local ApiServer. editor() turns a
 * CommentPayload into the intent a thread screen would use, and send() types text and presses the
 * send menu item. The first test checks the server's stored comment and reply and the activity's
 * result. The second checks that blank text is rejected on screen and never reaches the server.
 */
package app.threaddetail

import android.app.Activity
import android.widget.EditText
import apiserver.ApiServer
import app.comment.CommentPayload
import app.ui.compose3.ResultContract
import com.pelnono.apps.android.AppDriver
import com.pelnono.apps.android.R
import com.pelnono.apps.android.app.activity.PostCommentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Writing a comment and a reply in the comment editor, as a thread screen opens it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DetailTestApplication::class)
class PostCommentTest {
    private val server = ApiServer()

    @After
    fun tearDown() = server.stop()

    private fun editor(payload: CommentPayload): PostCommentActivity {
        val app = RuntimeEnvironment.getApplication()
        // The intent comes from ResultContract.createIntent, so the editor reads its payload the
        // same way it does when a thread screen launches it for a result.
        val intent = ResultContract(11).createIntent(app, payload)
        return Robolectric.buildActivity(PostCommentActivity::class.java, intent).setup().get()
    }

    private fun send(screen: PostCommentActivity, text: String) {
        screen.findViewById<EditText>(R.id.rich_content_text)!!.setText(text)
        // Robolectric's shadow invokes the menu item directly, so no toolbar view has to be found
        // or laid out.
        shadowOf(screen).clickMenuItem(R.id.action_send_rich_content)
    }

    @Test
    fun postsACommentThenAReplyToIt() {
        val alice = server.state.addUser("alice")
        val bob = server.state.addUser("bob")
        val thread = server.state.addThread("Cheap headphones", bob)
        (RuntimeEnvironment.getApplication() as DetailTestApplication).connect(server, alice)

        val screen = editor(CommentPayload(null, null, thread.id, 1, -1, -1))
        assertEquals(screen.getString(R.string.action_post_comment), screen.title.toString())
        send(screen, "Is it wireless?")
        // The editor finishes itself only after the post went through, so this also waits for the
        // network round trip.
        assertTrue(AppDriver.idleUntil { screen.isFinishing })
        val comment = server.state.commentsOf(thread.id).single()
        assertEquals("Is it wireless?", comment.content)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // The default of -1 makes the assertion fail if the result intent lacks comment_id.
        assertEquals(comment.id, shadowOf(screen).resultIntent.getLongExtra("comment_id", -1))

        // This payload differs from the first only in its fifth argument, now the new comment's id
        // instead of -1. That difference turns the editor into a reply editor, with the response
        // title.
        val reply = editor(CommentPayload(null, null, thread.id, 1, comment.id, -1))
        assertEquals(reply.getString(R.string.action_post_response), reply.title.toString())
        send(reply, "Yes, bluetooth")
        assertTrue(AppDriver.idleUntil { reply.isFinishing })
        // The reply is stored under the comment, not as a second top-level comment of the thread.
        assertEquals(listOf("Yes, bluetooth"), server.state.repliesOf(comment.id).map { it.content })
    }

    @Test
    fun anEmptyCommentIsRefused() {
        val alice = server.state.addUser("alice")
        val thread = server.state.addThread("Cheap headphones", alice)
        (RuntimeEnvironment.getApplication() as DetailTestApplication).connect(server, alice)

        val screen = editor(CommentPayload(null, null, thread.id, 1, -1, -1))
        // Text of spaces only counts as empty.
        send(screen, "   ")
        // The condition never holds, so this just lets pending work run for the given time and
        // then gives up. Its result is ignored.
        AppDriver.idleUntil(500) { false }
        assertEquals(screen.getString(R.string.rich_content_error_empty), screen.findViewById<EditText>(R.id.rich_content_text)!!.error.toString())
        assertFalse(screen.isFinishing)
        // Besides the error text and the still-open screen, nothing may have been posted.
        assertTrue(server.state.commentsOf(thread.id).isEmpty())
    }
}
