/*
 * Exercises the thread list built by ListScreen against ApiServer. It covers paging, opening
 * detail screens, voting, bookmarks, hiding a pinned thread, the empty, error and refresh states,
 * and the hottest time-frame selector. Each test seeds server.state and connects the app, in some
 * tests signing a user in so that write calls carry that user's session. It then opens one or more
 * ListScreens and polls them. Assertions check both the UI and the server's state or requestLog,
 * so they show what was actually sent. Several screens can be open in one test, each its own
 * activity over the same server and application.
 */
package app.threadlist

import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import apiserver.ApiServer
import apiserver.Seed
import apiserver.ThreadKind
import com.google.android.material.R as MaterialR
import com.pelnono.apps.android.AppDriver
import com.pelnono.apps.android.R
import com.pelnono.presentation.model.Criteria
import com.pelnono.presentation.thread.hottest.TimeFrame
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pepper.models.CriteriaTab
import pepper.models.ExplorationSource

/** The jobs of a thread list against the stand-in server: open, vote, bookmark, hide, empty and error states. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ListsTestApplication::class, qualifiers = "w400dp-h1600dp")
class ThreadListTest {
    private val server = ApiServer()
    private val app = RuntimeEnvironment.getApplication() as ListsTestApplication

    @After
    fun tearDown() = server.stop()

    /**
     * Returns the text of the Material snackbar in the window, or null while none is showing.
     */
    private fun snackbar(screen: ListScreen): String? =
        screen.activity.window.decorView.findViewById<TextView>(MaterialR.id.snackbar_text)?.text?.toString()

    @Test
    fun theNextPageLoadsWhenTheListIsScrolledToItsEnd() {
        val poster = server.state.addUser("poster")
        // Thirty threads, each published later than the one before, so the NEW order runs from
        // Deal #30 down to Deal #01. The %02d format keeps "Deal #1" from matching "Deal #10" and
        // the other titles as a substring.
        for (i in 1..30) server.state.addThread("Deal #%02d".format(i), poster, publishedSecondsAgo = 1000L - i)
        app.connect(server)
        val screen = ListScreen(Criteria(tab = CriteriaTab.NEW))
        assertTrue(screen.waitFor("Deal #30"))
        // Before any scrolling there is only one list request, so the first page loads once.
        assertEquals(1, server.state.requestLog.count { it.startsWith("GET /thread?") })
        // row scrolls through the whole adapter from the top; reaching the end fetches the next
        // page until Deal #01 appears.
        assertTrue(AppDriver.idleUntil { screen.row("Deal #01") != null })
        // The latest request is the follow-up page, and it has after=25 in its query.
        assertTrue(server.state.requestLog.last().contains("after=25"))
        // Once all 30 threads are loaded, the list ends with its end-of-list text.
        assertTrue(screen.waitFor("That's all for now"))
    }

    @Test
    fun eachThreadTypeOpensItsOwnDetailScreen() {
        val poster = server.state.addUser("poster")
        server.state.addThread("A deal", poster, publishedSecondsAgo = 40)
        server.state.addThread("A voucher", poster, kind = ThreadKind.VOUCHER, publishedSecondsAgo = 30)
        server.state.addThread("A discussion", poster, kind = ThreadKind.DISCUSSION, publishedSecondsAgo = 20)
        val feedback = server.state.addThread("A feedback", poster, kind = ThreadKind.FEEDBACK, publishedSecondsAgo = 10)
        app.connect(server)
        // Lists the poster's threads by user rather than by tab.
        val screen = ListScreen(Criteria(userId = poster.id, source = ExplorationSource.USER))
        assertTrue(screen.waitFor("A deal"))
        // Only the map's keys are used, in insertion order; the expected class names are asserted
        // separately below.
        val opened = mapOf("A deal" to "DealThreadActivity", "A voucher" to "DealThreadActivity",
            "A discussion" to "DiscussionThreadActivity", "A feedback" to "FeedbackThreadActivity").map { (title, _) ->
            screen.row(title)!!.performClick()
            // Robolectric hands back each started intent once, so every click is read before the
            // next one.
            shadowOf(screen.activity).nextStartedActivity
        }
        assertEquals(listOf("DealThreadActivity", "DealThreadActivity", "DiscussionThreadActivity", "FeedbackThreadActivity"),
            opened.map { it.component!!.className.substringAfterLast('.') })
        // The feedback detail gets the thread id as a long extra, and -1 would mean it is missing.
        assertEquals(feedback.id, opened.last().getLongExtra("com.tippingcanoe.pepperpl.extra:thread_id", -1))
    }

    @Test
    fun voteFromTheCardChangesTheTemperatureAndASecondVoteIsRefused() {
        val poster = server.state.addUser("poster")
        val voter = server.state.addUser("voter")
        // Starts at 45°, and the hot vote below is expected to raise it to 46°.
        val lamp = server.state.addThread("Desk lamp", poster, temperature = 45, publishedSecondsAgo = 20)
        // local = true is what the insights sheet check at the end depends on.
        val phone = server.state.addThread("Phone case", poster, temperature = 10, publishedSecondsAgo = 10).apply { local = true }
        // Signed in as voter, so the card's vote carries voter's session and lands in votes under
        // voter.id.
        app.connect(server, voter)
        val screen = ListScreen(Criteria(tab = CriteriaTab.NEW))
        assertTrue(screen.waitFor("Desk lamp"))
        assertEquals("45°", screen.textOf("Desk lamp", R.id.thread_card_temperature))

        screen.click("Desk lamp", R.id.thread_card_vote_hot)
        assertTrue(AppDriver.idleUntil { screen.textOf("Desk lamp", R.id.thread_card_temperature) == "46°" })
        assertEquals(1, lamp.votes[voter.id])
        // After a vote, the card disables the opposite button.
        assertFalse(screen.row("Desk lamp")!!.findViewById<TextView>(R.id.thread_card_vote_cold).isEnabled)

        // The user voted on the phone case elsewhere meanwhile: the server refuses this card's vote.
        server.state.vote(phone, voter.id, -1)
        screen.click("Phone case", R.id.thread_card_vote_hot)
        assertTrue(AppDriver.idleUntil { snackbar(screen) != null })
        assertEquals("You have already voted on this thread", snackbar(screen))
        // The refused vote leaves both the card's 10° and the server's -1 unchanged.
        assertEquals("10°", screen.textOf("Phone case", R.id.thread_card_temperature))
        assertEquals(-1, phone.votes[voter.id])

        // The temperature opens the insights sheet of the deal's type; a local deal's has no reach title.
        screen.click("Phone case", R.id.thread_card_temperature)
        // The sheet is a child fragment of the list fragment, looked up by tag once its view
        // exists.
        assertTrue(AppDriver.idleUntil { screen.fragment.childFragmentManager.findFragmentByTag("ThreadInfoBottomSheetFragment")?.view != null })
        val sheet = screen.fragment.childFragmentManager.findFragmentByTag("ThreadInfoBottomSheetFragment")!!.requireView()
        assertEquals("Temperature", sheet.findViewById<TextView>(R.id.thread_info_temperature_title).text.toString())
        assertEquals(View.GONE, sheet.findViewById<View>(R.id.thread_info_distribution_title).visibility)
        assertEquals(View.GONE, sheet.findViewById<View>(R.id.thread_info_extension_hint).visibility)
    }

    @Test
    fun bookmarkShowsInTheBookmarksAndIsTakenBack() {
        // Seed.defaults provides the "Desk lamp" and "Console bundle" threads used below.
        Seed.defaults(server.state)
        val reader = server.state.addUser("reader")
        app.connect(server, reader)
        val screen = ListScreen(Criteria(tab = CriteriaTab.NEW))
        assertTrue(screen.waitFor("Desk lamp"))
        screen.click("Desk lamp", R.id.thread_card_bookmark)
        // The bookmark button's own text turns to "Saved" once the call has gone through, and the
        // server then holds one saved thread.
        assertTrue(AppDriver.idleUntil { screen.textOf("Desk lamp", R.id.thread_card_bookmark) == "Saved" })
        assertEquals(1, reader.savedThreads.size)

        // A second screen over the reader's saved threads, where the unbookmarked Console bundle
        // must not appear.
        val bookmarks = ListScreen(Criteria(source = ExplorationSource.USER_SAVED_THREADS))
        assertTrue(bookmarks.waitFor("Desk lamp"))
        assertNull(bookmarks.row("Console bundle"))
        bookmarks.click("Desk lamp", R.id.thread_card_bookmark)
        assertTrue(AppDriver.idleUntil { bookmarks.row("Desk lamp") == null })
        // Taking the last bookmark back removes its row and leaves the empty-bookmarks text.
        assertTrue(bookmarks.waitFor("No bookmarks yet"))
        assertTrue(reader.savedThreads.isEmpty())
    }

    @Test
    fun aHiddenPinnedThreadStaysHiddenUntilUndone() {
        Seed.defaults(server.state)
        // Added old and pinned, so its card's status reads "Pinned".
        val rules = server.state.addThread("Community rules", server.state.users.values.first(), publishedSecondsAgo = 99_000).apply { pinned = true }
        app.connect(server)
        val screen = ListScreen(Criteria(tab = CriteriaTab.NEW))
        assertTrue(screen.waitFor("Community rules"))
        assertEquals("Pinned", screen.textOf("Community rules", R.id.thread_card_status))

        screen.click("Community rules", R.id.thread_card_hide)
        // Both results of the hide are awaited together: the row is gone and the snackbar confirms
        // it.
        assertTrue(AppDriver.idleUntil { screen.row("Community rules") == null && snackbar(screen) == "Pinned thread hidden" })
        // Hidden on this device: a list opened again leaves it out.
        val again = ListScreen(Criteria(tab = CriteriaTab.NEW))
        assertTrue(again.waitFor("Desk lamp"))
        assertNull(again.row("Community rules"))

        // The snackbar's action undoes the hide, and the first screen gets the row back.
        screen.activity.window.decorView.findViewById<TextView>(MaterialR.id.snackbar_action).performClick()
        assertTrue(AppDriver.idleUntil { screen.row("Community rules") != null })
        val third = ListScreen(Criteria(tab = CriteriaTab.NEW))
        assertTrue(third.waitFor("Community rules"))
        // Neither the hide nor the undo changed the server's pinned flag.
        assertTrue(rules.pinned)
    }

    @Test
    fun emptyAndServerErrorStatesThenPullToRefreshLoadsAgain() {
        app.connect(server)
        val empty = ListScreen(Criteria(tab = CriteriaTab.NEW))
        assertTrue(empty.waitFor("No threads here yet"))

        // With failingPathPrefix set to "thread", the next screen's list request fails, so it
        // shows the server error text.
        server.state.failingPathPrefix = "thread"
        val failing = ListScreen(Criteria(tab = CriteriaTab.NEW))
        assertTrue(failing.waitFor("The server has a problem"))

        server.state.failingPathPrefix = null
        Seed.defaults(server.state)
        // The same layout is read here to set the spinner and again at the end to check that it
        // stopped.
        val refresh = failing.fragment.swipeRefreshLayoutDelegate.layout
        refresh.isRefreshing = true
        // SwipeRefreshLayout keeps its listener in the private field mListener. Reading it by
        // reflection fires the same callback a pull would, without a touch gesture.
        failing.fragment.swipeRefreshLayoutDelegate.layout.let { layout ->
            val listener = androidx.swiperefreshlayout.widget.SwipeRefreshLayout::class.java.getDeclaredField("mListener")
                .apply { isAccessible = true }.get(layout) as androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
            listener.onRefresh()
        }
        assertTrue(failing.waitFor("Desk lamp"))
        // When the reload finishes, the refresh spinner is off again.
        assertFalse(refresh.isRefreshing)
    }

    /**
     * Depth-first search for the first ListView, used to reach the list inside the popup menu.
     */
    private fun listView(view: View): ListView? = view as? ListView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { listView(group.getChildAt(it)) } }

    @Test
    fun theHottestListShowsTheTimeFrameChosenFromItsSelector() {
        val poster = server.state.addUser("poster")
        server.state.addThread("Fresh hot deal", poster, temperature = 200, publishedSecondsAgo = 3600)
        server.state.addThread("Hot deal of this week", poster, temperature = 900, publishedSecondsAgo = 3 * 86400)
        app.connect(server)
        // The DAY time frame, which leaves out the three-day-old deal.
        val screen = ListScreen(Criteria(tab = Criteria.hottestTab(TimeFrame.DAY)))
        assertTrue(screen.waitFor("Fresh hot deal"))
        assertNull(screen.row("Hot deal of this week"))

        screen.row("Hottest of: Today")!!.performClick()
        // The selector opens as a popup window, which Robolectric keeps as the latest one on the
        // application's shadow.
        val menu = listView(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView)!!
        assertEquals(listOf("All time", "Today", "This week", "This month"), (0 until menu.adapter.count).map { menu.adapter.getItem(it).toString() })
        // Clicks index 2, "This week", in the order asserted just above.
        menu.performItemClick(menu.getChildAt(2), 2, menu.adapter.getItemId(2))

        assertTrue(screen.waitFor("Hot deal of this week"))
        // Shows the header first, then both deals with the 900° one ahead of the 200° one.
        assertEquals(listOf("Hottest of: This week", "Hot deal of this week", "Fresh hot deal"),
            screen.texts().filter { "deal" in it || "Hottest" in it })
        // The reload asked the server for the week's top threads.
        assertTrue(server.state.requestLog.last().contains("top_week"))
    }
}
