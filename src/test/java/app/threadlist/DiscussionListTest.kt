package app.threadlist

import android.content.Intent
import apiserver.ApiServer
import apiserver.ThreadKind
import com.google.android.material.tabs.TabLayout
import com.pelnono.apps.android.AppDriver
import com.pelnono.apps.android.R
import com.pelnono.apps.android.app.activity.DiscussionThreadsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The discussion list screen, opened by its intent: its tabs show the stand-in server's discussions. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ListsTestApplication::class, qualifiers = "w400dp-h1600dp")
class DiscussionListTest {
    private val server = ApiServer()
    private val app = RuntimeEnvironment.getApplication() as ListsTestApplication

    @After
    fun tearDown() = server.stop()

    @Test
    fun theDiscussionListShowsTheServersDiscussions() {
        val poster = server.state.addUser("poster")
        server.state.addThread("Which headphones do you use?", poster, kind = ThreadKind.DISCUSSION)
        server.state.addThread("Cheap desk lamp", poster)
        app.connect(server)
        val intent = Intent(app, DiscussionThreadsActivity::class.java).putExtra("com.tippingcanoe.pepperpl.extra:tab", 0)
        val activity = Robolectric.buildActivity(DiscussionThreadsActivity::class.java, intent).setup().get()
        fun shows(text: String) = AppDriver.texts(activity.window.decorView).any { text in it }

        assertEquals("Discussions", activity.title.toString())
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        assertEquals(listOf("New", "Discussed"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertTrue(AppDriver.idleUntil { shows("Which headphones do you use?") })
        assertFalse(shows("Cheap desk lamp"))
    }
}
