/*
 * Drives the search screen under Robolectric against an ApiServer that each test fills with users,
 * merchants and threads, then reads what the screen's RecyclerView shows. Each test builds its
 * screen through open(), which first connects the test application to this server so the injected
 * API client exists when the activity is created. Checks go through waitForRows, which idles the
 * app until the rows match and then compares them, so a wait that gives up still reports the rows
 * actually shown. The tests cover typed suggestions, submitted results, search history, a late
 * answer after the query is cleared, the filter screen and the history screen.
 */
package app.search

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import apiserver.ApiServer
import apiserver.ThreadKind
import com.pelnono.apps.android.AppDriver
import com.pelnono.apps.android.R
import com.pelnono.apps.android.app.activity.SearchActivity
import com.pelnono.apps.android.app.activity.SearchFiltersActivity
import com.pelnono.searchview.SearchView
import com.pelnono.presentation.search.history.SearchHistoryActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import searchsuggestions.SearchHistory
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

/** Searching threads by words from the search screen's field, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SearchTestApplication::class)
class SearchTest {
    /**
     * JUnit builds a new instance for each test, so every test gets its own server, stopped in
     * tearDown.
     */
    private val server = ApiServer()
    private val app = RuntimeEnvironment.getApplication() as SearchTestApplication

    @After
    fun tearDown() = server.stop()

    /**
     * Connecting must come first: the application's injector reads its lateinit Retrofit client,
     * which connect sets. setup() takes the activity through create, start and resume.
     */
    private fun open(): SearchActivity {
        app.connect(server)
        return Robolectric.buildActivity(SearchActivity::class.java, Intent(app, SearchActivity::class.java)).setup().get()
    }

    /** The texts of the list's rows: a header's title, a row's words or a result's title. */
    private fun rows(screen: Activity): List<String> {
        // Measuring with 0, which is MeasureSpec.UNSPECIFIED, and laying out at 1000 by 5000
        // pixels makes the list bind its rows without a window; only rows that fit in those 5000
        // pixels become children.
        val list = screen.findViewById<RecyclerView>(R.id.search_list)!!
        list.measure(0, 0)
        list.layout(0, 0, 1000, 5000)
        // Each row is read through the first of the three text views it holds; a row with none of
        // them fails on the !!.
        return (0 until list.childCount).map { i ->
            val row = list.getChildAt(i)
            (row.findViewById<TextView>(R.id.list_header_title) ?: row.findViewById(R.id.list_row_text) ?: row.findViewById<TextView>(R.id.triple_text_title))!!.text.toString()
        }
    }

    private fun waitForRows(screen: Activity, expected: List<String>) {
        // The wait's result is ignored; the assertEquals below reads the rows again so a wait that
        // gives up fails showing both lists.
        AppDriver.idleUntil { rows(screen) == expected }
        assertEquals(expected, rows(screen))
    }

    @Test
    fun suggestsWhileTypingThenListsTheMatchingThreadsAndKeepsTheSearch() {
        // Two threads and the merchant match the typed prefix; Coffee beans must not appear
        // anywhere.
        val alice = server.state.addUser("alice")
        val shop = server.state.addMerchant("Headphone Shop")
        server.state.addThread("Wireless headphones for 49.99", alice, temperature = 300, merchant = shop, price = 49.99)
        server.state.addThread("Headphones stand", alice, temperature = 20, publishedSecondsAgo = 60)
        server.state.addThread("Coffee beans", alice)
        val screen = open()
        val searchView = screen.findViewById<SearchView>(R.id.search_view)!!
        assertEquals(View.VISIBLE, searchView.visibility)

        // false sets the text without submitting, which brings suggestions grouped under the Deals
        // and Merchants headers.
        searchView.setQuery("headph", false)
        waitForRows(screen, listOf("Deals", "Wireless headphones for 49.99", "Headphones stand", "Merchants", "Headphone Shop"))

        // true submits: the list changes to plain results without headers, and the submitted words
        // go into the history.
        searchView.setQuery("headphones", true)
        waitForRows(screen, listOf("Wireless headphones for 49.99", "Headphones stand"))
        val first = screen.findViewById<RecyclerView>(R.id.search_list)!!.getChildAt(0)
        // A result's subtitle joins its merchant and its price with a currency sign.
        assertEquals("Headphone Shop · 49.99 €", first.findViewById<TextView>(R.id.triple_text_subtitle)!!.text.toString())

        // An empty query shows the history, holding the one search submitted above.
        searchView.setQuery("", false)
        waitForRows(screen, listOf("Recent searches", "headphones"))
        // The clear control sits in the history header, the first child, and empties the list.
        screen.findViewById<RecyclerView>(R.id.search_list)!!.getChildAt(0).findViewById<View>(R.id.search_history_clear)!!.performClick()
        waitForRows(screen, emptyList())
    }

    @Test
    fun aSearchLeftBeforeItsAnswerDoesNotReplaceThePastSearches() {
        val alice = server.state.addUser("alice")
        server.state.addThread("Wireless headphones for 49.99", alice)
        val screen = open()
        val searchView = screen.findViewById<SearchView>(R.id.search_view)!!
        // Submitting and then clearing at once leaves the first search's answer still on its way
        // when the history shows.
        searchView.setQuery("headphones", true)
        searchView.setQuery("", false)
        waitForRows(screen, listOf("Recent searches", "headphones"))
        // This wait is expected to run its full 1_000 limit without the rows changing; its result
        // is not checked, only the rows after it.
        AppDriver.idleUntil(1_000) { rows(screen) != listOf("Recent searches", "headphones") }
        assertEquals(listOf("Recent searches", "headphones"), rows(screen))
    }

    @Test
    fun filtersChangeTheResultsAndResetRestoresThem() {
        val alice = server.state.addUser("alice")
        // The default order expected below follows publishedSecondsAgo, smallest first, with Desk
        // lamp, which is given none, at the top.
        val lamp = server.state.addThread("Desk lamp", alice, temperature = 10, price = 30.0)
        server.state.addThread("Lamp bulbs", alice, temperature = 400, publishedSecondsAgo = 60, price = 8.0)
        server.state.addThread("Lamp post", alice, temperature = 300, publishedSecondsAgo = 90, price = 900.0)
        // Expired threads are listed while the filters are at their defaults.
        server.state.addThread("Old lamp", alice, temperature = 900, publishedSecondsAgo = 120).expired = true
        server.state.addThread("Which lamp?", alice, kind = ThreadKind.DISCUSSION, publishedSecondsAgo = 30)
        val screen = open()
        screen.findViewById<SearchView>(R.id.search_view)!!.setQuery("lamp", true)
        waitForRows(screen, listOf("Desk lamp", "Which lamp?", "Lamp bulbs", "Lamp post", "Old lamp"))
        // Reset stays disabled while no filter differs from its default.
        assertFalse(screen.findViewById<View>(R.id.search_reset_filters)!!.isEnabled)

        screen.findViewById<View>(R.id.search_all_filters)!!.performClick()
        // Robolectric only records the started activity, so the filters screen is built here from
        // the intent the search screen asked a result for.
        val filters = Robolectric.buildActivity(SearchFiltersActivity::class.java, shadowOf(screen).nextStartedActivityForResult.intent).setup().get()
        filters.findViewById<RadioButton>(R.id.search_filters_order_hottest)!!.isChecked = true
        filters.findViewById<CheckBox>(R.id.search_filters_show_expired)!!.isChecked = false
        // Upside down, the range is read the right way round: 5 to 500.
        filters.findViewById<EditText>(R.id.search_filters_min_price)!!.setText("500")
        filters.findViewById<EditText>(R.id.search_filters_max_price)!!.setText("5")
        // Showing results finishes the filters screen with a result.
        filters.findViewById<View>(R.id.search_filters_show_results)!!.performClick()
        assertTrue(filters.isFinishing)
        // receiveResult hands the filters screen's result code and data back to the search screen
        // as its activity result.
        shadowOf(screen).receiveResult(filters.intent, shadowOf(filters).resultCode, shadowOf(filters).resultIntent)
        // Hottest first, no expired threads, prices 5 to 500: Lamp bulbs (400) then Desk lamp
        // (10); Lamp post at 900 is out of range, Old lamp is expired, and the discussion, which
        // has no price, is not listed either.
        waitForRows(screen, listOf("Lamp bulbs", "Desk lamp"))
        assertTrue(screen.findViewById<View>(R.id.search_reset_filters)!!.isEnabled)

        // Reset returns every filter to its default, so the first list comes back.
        screen.findViewById<View>(R.id.search_reset_filters)!!.performClick()
        waitForRows(screen, listOf("Desk lamp", "Which lamp?", "Lamp bulbs", "Lamp post", "Old lamp"))
        assertEquals(lamp.title, rows(screen).first())
    }

    @Test
    fun historyScreenListsPastSearchesAndClearsThem() {
        app.connect(server)
        // runBlocking waits until both entries are written, with times 1_000 and 2_000, before the
        // screen loads them.
        runBlocking {
            SearchHistory(app.database).add("lamp", 1_000)
            SearchHistory(app.database).add("tv", 2_000)
        }
        val screen = Robolectric.buildActivity(SearchHistoryActivity::class.java, Intent(app, SearchHistoryActivity::class.java)).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.search_history_list)!!
        assertTrue(AppDriver.idleUntil { list.adapter!!.itemCount == 2 })
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        // The newer entry, tv at 2_000, is expected above lamp at 1_000.
        assertEquals(listOf("tv", "lamp"), (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.list_row_text)!!.text.toString() })

        // Clearing removes every entry and shows the empty view.
        screen.findViewById<View>(R.id.search_history_clear)!!.performClick()
        assertTrue(AppDriver.idleUntil { list.adapter!!.itemCount == 0 })
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.search_history_empty)!!.visibility)
    }
}
