package app.threaddetail

import android.app.Activity
import android.widget.TextView
import apiserver.ApiServer
import apiserver.ThreadKind
import app.command.CommandHandler
import app.network.ApiHostRedirect
import app.threadlist.DisplayThread
import com.pelnono.apps.android.AppDriver
import com.pelnono.apps.android.AppHostRunner
import com.pelnono.apps.android.R
import com.pelnono.apps.android.app.PepperApplication
import com.pelnono.apps.android.app.activity.DiscussionThreadActivity
import com.pelnono.presentation.thread.ThreadType
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A thread screen injected by the application's component, opened the way a list opens it. */
@RunWith(AppHostRunner::class)
@Config(application = PepperApplication::class)
class ThreadScreensAppTest {
    companion object {
        // Served before the application starts, since its component makes the API client as it starts.
        private lateinit var server: ApiServer

        @JvmStatic
        @BeforeClass
        fun serve() {
            server = AppDriver.serve(ApiServer())
        }

        @JvmStatic
        @AfterClass
        fun stop() {
            server.stop()
            System.clearProperty(ApiHostRedirect.API_URL_PROPERTY)
        }
    }

    @Test
    fun aDiscussionShowsItsTitleInTheAppBar() {
        val alice = server.state.addUser("alice")
        val discussion = server.state.addThread("Best headphones?", alice, kind = ThreadKind.DISCUSSION)

        val list = Robolectric.buildActivity(Activity::class.java).setup().get()
        CommandHandler(list, null).handleCommand(DisplayThread(discussion.id, ThreadType.DISCUSSION, null))
        val intent = shadowOf(list).nextStartedActivity
        assertEquals(DiscussionThreadActivity::class.java.name, intent.component!!.className)
        val screen = Robolectric.buildActivity(DiscussionThreadActivity::class.java, intent).setup().get()
        assertTrue(AppDriver.idleUntil { screen.findViewById<TextView>(R.id.thread_app_bar_title).text.toString() == "Best headphones?" })
    }
}
