/*
 * Builds the intents that a push notification's THREAD_LIST destination in the FEEDBACK section
 * produces, then opens FeedbackThreadsActivity with the last of them. destination leaves almost
 * every argument null or unknown and varies only the tab. The test checks the tab labels, the
 * selected tab and that only the feedback thread is listed. It then delivers a second destination
 * intent to the same controller and expects the TabLayout selection to follow it.
 */
package app.threadlist

import apiserver.ApiServer
import apiserver.ThreadKind
import app.destination.DestinationIntents
import com.google.android.material.tabs.TabLayout
import com.pelnono.analytics.model.OcularContext
import com.pelnono.apps.android.AppDriver
import com.pelnono.apps.android.R
import com.pelnono.apps.android.app.activity.FeedbackThreadsActivity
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
import pepper.models.AnonymousUserProfile
import pepper.models.DestinationFieldName
import pepper.models.DestinationFieldType
import pepper.models.DestinationSection
import pepper.models.DestinationTab
import pepper.models.DestinationType

/** The feedback list, opened by a notification's thread list destination: its tabs show the server's feedback threads. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ListsTestApplication::class, qualifiers = "w400dp-h1600dp")
class FeedbackListTest {
    private val server = ApiServer()
    private val app = RuntimeEnvironment.getApplication() as ListsTestApplication

    @After
    fun tearDown() = server.stop()

    /**
     * Takes the last intent of the returned list, which the test checks targets
     * FeedbackThreadsActivity. The !! fails the test when no intents come back.
     */
    private fun destination(tab: DestinationTab) = DestinationIntents.getIntentsFromDestination(
        app, OcularContext(null), true, true, "", DestinationType.THREAD_LIST, tab, DestinationSection.FEEDBACK,
        DestinationFieldType.UNKNOWN, DestinationFieldName.UNKNOWN, null, null, null, null, null, null, null, null, null,
        null, null, null, null, null, null, null, null, null, null, null, null, null, "push", null, null, null, true,
        AnonymousUserProfile,
    )!!.last()

    @Test
    fun aFeedbackDestinationOpensTheFeedbackListOnItsTabAndANewOneSwitchesTheTab() {
        val poster = server.state.addUser("poster")
        // One feedback thread and one ordinary deal, so the list has to filter by kind.
        server.state.addThread("The app logs me out", poster, kind = ThreadKind.FEEDBACK)
        server.state.addThread("Cheap desk lamp", poster)
        app.connect(server)
        val intent = destination(DestinationTab.NEW)
        assertEquals(FeedbackThreadsActivity::class.java.name, intent.component!!.className)
        val controller = Robolectric.buildActivity(FeedbackThreadsActivity::class.java, intent).setup()
        val activity = controller.get()
        fun shows(text: String) = AppDriver.texts(activity.window.decorView).any { text in it }

        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        assertEquals(listOf("New", "Discussed"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // DestinationTab.NEW selects the first tab, at index 0.
        assertEquals(0, tabs.selectedTabPosition)
        // The list is polled until the feedback thread appears; only after that does the absence
        // of the deal mean anything.
        assertTrue(AppDriver.idleUntil { shows("The app logs me out") })
        assertFalse(shows("Cheap desk lamp"))

        // MY_DEALS arrives as a new intent to the live activity, and the wait below expects it to
        // select index 1, the Discussed tab.
        controller.newIntent(destination(DestinationTab.MY_DEALS))
        assertTrue(AppDriver.idleUntil { tabs.selectedTabPosition == 1 })
    }
}
