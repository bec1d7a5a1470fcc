/*
 * Posts feedback from the feedback list's form. It checks that the group section is hidden and
 * that the server stores a FEEDBACK thread with no groups.
 */
package app.postthread

import android.view.View
import android.widget.EditText
import apiserver.ThreadKind
import com.pelnono.apps.android.AppDriver
import com.pelnono.apps.android.AppHostRunner
import com.pelnono.apps.android.R
import com.pelnono.apps.android.ServedTest
import com.pelnono.apps.android.app.PepperApplication
import com.pelnono.apps.android.app.activity.FeedbackThreadsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Feedback from the feedback list's create item, signed in: no group is asked for, and the server holds it. */
@RunWith(AppHostRunner::class)
@Config(application = PepperApplication::class)
class PostFeedbackTest : ServedTest() {
    @Test
    fun postsFeedbackWithoutAGroup() {
        val screen = listForm(server.state.addUser("bob"), FeedbackThreadsActivity::class.java)
        // The group section is gone, so no group can be picked and none is required.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.post_discussion_group_section)!!.visibility)
        screen.findViewById<EditText>(R.id.post_discussion_title)!!.setText("The app is slow on my tablet")
        screen.findViewById<EditText>(R.id.rich_content_text)!!.setText("Scrolling the lists stutters.")
        screen.findViewById<View>(R.id.post_discussion_submit)!!.performClick()

        assertTrue(AppDriver.idleUntil { screen.isFinishing })
        // No thread existed before, so single() also proves the submit added exactly one.
        val feedback = server.state.threads.values.single()
        assertEquals(ThreadKind.FEEDBACK, feedback.kind)
        assertEquals(emptyList<Long>(), feedback.groupIds)
    }
}
