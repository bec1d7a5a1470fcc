package app.search

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.threaddetail.callbacks.SearchSuggestionFragment
import com.pelnono.apps.android.AppDriver
import com.pelnono.apps.android.ServedTest
import com.pelnono.apps.android.AppHostRunner
import com.pelnono.apps.android.R
import com.pelnono.apps.android.app.PepperApplication
import com.pelnono.apps.android.app.activity.SearchActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import searchsuggestions.SearchHistory

/** The search tab, injected by the application's component: past searches, suggestions while typing, a suggestion's results. */
@RunWith(AppHostRunner::class)
@Config(application = PepperApplication::class)
class SearchTabTest : ServedTest() {
    /** The texts of [list]'s rows: a section's title or a row's words or a result's title. */
    private fun rows(list: RecyclerView): List<String> {
        list.measure(0, 0)
        list.layout(0, 0, 1000, 5000)
        return (0 until list.childCount).map { i ->
            val row = list.getChildAt(i)
            (row.findViewById<TextView>(R.id.list_header_title) ?: row.findViewById(R.id.search_item_title) ?: row.findViewById<TextView>(R.id.triple_text_title))!!.text.toString()
        }
    }

    @Test
    fun showsPastSearchesThenSuggestionsAndATappedSuggestionSearches() {
        val alice = server.state.addUser("alice")
        server.state.addThread("Wireless headphones", alice, temperature = 300)
        server.state.addThread("Coffee beans", alice)
        runBlocking { SearchHistory(PepperApplication.pepperDatabaseInstance).add("lamp", 1_000) }
        // The bottom navigation's search item puts the tab in the main screen's container, as here.
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tab = SearchSuggestionFragment()
        screen.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        val list = tab.recyclerView
        assertTrue(AppDriver.idleUntil { rows(list) == listOf("Recent searches", "lamp") })

        // The toolbar's search field feeds the activity's view model, as typing does.
        tab.viewModel.onQueryChanged("headph")
        assertTrue(AppDriver.idleUntil { rows(list) == listOf("Deals", "Wireless headphones") })

        list.getChildAt(1).performClick()
        val intent = shadowOf(screen).nextStartedActivity
        assertEquals(SearchActivity::class.java.name, intent.component!!.className)
        val results = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        val resultList = results.findViewById<RecyclerView>(R.id.search_list)
        assertTrue(AppDriver.idleUntil { rows(resultList) == listOf("Wireless headphones") })

        // The history's delete button takes a past search out.
        tab.viewModel.onQueryChanged("")
        assertTrue(AppDriver.idleUntil { rows(list) == listOf("Recent searches", "Wireless headphones", "lamp") })
        list.getChildAt(2).findViewById<View>(R.id.search_item_delete).performClick()
        assertTrue(AppDriver.idleUntil { rows(list) == listOf("Recent searches", "Wireless headphones") })
    }
}
