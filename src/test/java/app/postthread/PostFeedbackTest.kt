package app.postthread

import android.view.View
import android.widget.EditText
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

/** Feedback from the feedback list: no group is asked for, and the server holds it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PostingTestApplication::class)
class PostFeedbackTest {
    private val server = ApiServer()

    @After
    fun tearDown() = server.stop()

    @Test
    fun postsFeedbackWithoutAGroup() {
        val bob = server.state.addUser("bob")
        val app = RuntimeEnvironment.getApplication() as PostingTestApplication
        app.connect(server, bob)

        val intent = PostThreadActivity.createIntent(app, ThreadType.FEEDBACK, SubmissionFormNavigationSource.FEEDBACK_LIST)
        val screen = Robolectric.buildActivity(PostThreadActivity::class.java, intent).setup().get()
        assertEquals(View.GONE, screen.findViewById<View>(R.id.post_discussion_group_section)!!.visibility)
        screen.findViewById<EditText>(R.id.post_discussion_title)!!.setText("The app is slow on my tablet")
        screen.findViewById<EditText>(R.id.rich_content_text)!!.setText("Scrolling the lists stutters.")
        screen.findViewById<View>(R.id.post_discussion_submit)!!.performClick()

        assertTrue(AppDriver.idleUntil { screen.isFinishing })
        val feedback = server.state.threads.values.single()
        assertEquals(ThreadKind.FEEDBACK, feedback.kind)
        assertEquals(emptyList<Long>(), feedback.groupIds)
    }
}
