/*
 * Hosts HomeFragment in a bare FragmentActivity and checks its four tabs against two seeded deals:
 * an old hot one and a fresh cold one. The shows helper reads only the current pager page, found
 * through the fragment tag "f" plus the current item. Neighbouring pages are created too and would
 * otherwise leak their own titles into the check.
 */
package app.threadlist

import androidx.fragment.app.FragmentActivity
import apiserver.ApiServer
import com.google.android.material.tabs.TabLayout
import com.pelnono.apps.android.AppDriver
import com.pelnono.apps.android.R
import com.pelnono.presentation.home.HomeFragment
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

/** The home screen's tabs, each a thread list of the stand-in server's deals. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ListsTestApplication::class, qualifiers = "w400dp-h1600dp")
class HomeTabsTest {
    private val server = ApiServer()
    private val app = RuntimeEnvironment.getApplication() as ListsTestApplication

    @After
    fun tearDown() = server.stop()

    @Test
    fun theHomeOpensOnTheHotTabAndEachTabShowsItsList() {
        val poster = server.state.addUser("poster")
        // Temperature 700 and two hours old, so it should appear on Hot. The lamp, at temperature
        // 5 and one minute old, should appear only on New.
        server.state.addThread("Hot console", poster, temperature = 700, publishedSecondsAgo = 7200)
        server.state.addThread("Brand new lamp", poster, temperature = 5, publishedSecondsAgo = 60)
        app.connect(server)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val home = HomeFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, home).commitNow()
        // The texts of the tab's list that shows (the pager keeps its neighbours ready too).
        fun shows(text: String) = home.childFragmentManager.findFragmentByTag("f${home.getViewPager().currentItem}")
            ?.view?.let { page -> AppDriver.texts(page).any { text in it } } == true

        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        assertEquals(listOf("Hottest deals", "Hot deals", "New deals", "Most discussed deals"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // The home opens on index 1, Hot deals, not on the first tab.
        assertEquals(1, tabs.selectedTabPosition)
        assertTrue(AppDriver.idleUntil { shows("Hot console") })
        assertFalse(shows("Brand new lamp"))

        // Selecting a tab moves the pager, so shows then reads the new current page.
        tabs.getTabAt(2)!!.select()
        assertTrue(AppDriver.idleUntil { shows("Brand new lamp") })
        tabs.getTabAt(0)!!.select()
        // The Hottest tab is checked by its time-frame header text rather than by a thread title.
        assertTrue(AppDriver.idleUntil { shows("Hottest of: Today") })
    }
}
