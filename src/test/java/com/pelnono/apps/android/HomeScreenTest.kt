/*
 * Starts PepperApplication and MainActivity the way the launcher does, through AppDriver.launch.
 * The server they talk to is seeded with Seed.defaults. It is started once for the class, before
 * any test creates the application, and its URL is set as the system property the app's API hosts
 * read. Each test checks one way the start screen is chosen: the home tab with the server's thread
 * titles, each bottom item's fragment with back returning home, a BottomItem carried by a launch
 * intent or a new intent, and the default home tab set in the preferences.
 */
package com.pelnono.apps.android

import android.content.Intent
import android.os.Looper
import androidx.preference.PreferenceManager
import androidx.viewpager2.widget.ViewPager2
import apiserver.ApiServer
import apiserver.Seed
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.pelnono.apps.android.app.PepperApplication
import com.pelnono.apps.android.presentation.MainActivity
import app.main.ProfileTabsFragment
import app.main.TabsFragment
import app.main.UserActivityFragment
import app.threaddetail.callbacks.SearchSuggestionFragment
import com.pelnono.presentation.home.BottomItem
import com.pelnono.presentation.home.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The start: PepperApplication and MainActivity from the launcher intent, against the stand-in server. */
@RunWith(AppHostRunner::class)
@Config(application = PepperApplication::class)
class HomeScreenTest {

    @Test
    fun launcherOpensHomeWithTheServersThreads() {
        val activity = AppDriver.launch().get()
        // The titles come from the seeded state, so the check holds for whatever threads
        // Seed.defaults adds.
        val titles = server.state.threads.values.map { it.title }.toSet()
        // It passes once any text shown, in views or composables, equals any seeded title.
        assertTrue(AppDriver.idleUntil { AppDriver.texts(activity.window.decorView).any { it in titles } })
        assertEquals(R.id.navigation_home, activity.findViewById<BottomNavigationView>(R.id.bottom_navigation_view).selectedItemId)
    }

    @Test
    fun eachBottomItemShowsItsTabAndBackReturnsHome() {
        val activity = AppDriver.launch().get() as MainActivity
        val navigation = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation_view)
        val tabs = mapOf(
            R.id.navigation_search to SearchSuggestionFragment::class.java,
            R.id.navigation_notifications to UserActivityFragment::class.java,
            R.id.navigation_inbox to TabsFragment::class.java,
            R.id.navigation_profile to ProfileTabsFragment::class.java,
        )
        // mapOf keeps insertion order, so the tabs are visited from search through profile.
        for ((item, tab) in tabs) {
            navigation.selectedItemId = item
            // Idling the main looper lets the fragment transaction commit before the container is
            // read.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(tab, activity.supportFragmentManager.findFragmentById(R.id.fragment_container)!!.javaClass)
        }
        // A single back press from the profile tab is expected to return to home, and not to the
        // inbox tab opened before it.
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.navigation_home, navigation.selectedItemId)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is HomeFragment)
    }

    @Test
    fun bottomItemIsRestoredFromItsBase64Extra() {
        val app = RuntimeEnvironment.getApplication()
        // The BottomItem goes into the intent MainActivity.createIntent builds; launch hands that
        // intent in place of the launcher's.
        val intent = MainActivity.createIntent(app, BottomItem.Inbox(1))
        val activity = AppDriver.launch(intent).get()
        assertEquals(R.id.navigation_inbox, activity.findViewById<BottomNavigationView>(R.id.bottom_navigation_view).selectedItemId)
    }

    @Test
    fun theRunningScreenShowsTheTabOfANewIntentsItem() {
        val app = RuntimeEnvironment.getApplication()
        val controller = AppDriver.launch()
        // Delivered to the activity already running, not through a fresh launch.
        controller.newIntent(MainActivity.createIntent(app, BottomItem.Inbox(1)))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.navigation_inbox, controller.get().findViewById<BottomNavigationView>(R.id.bottom_navigation_view).selectedItemId)
    }

    @Test
    fun homeOpensOnTheTabChosenInTheSettings() {
        val app = RuntimeEnvironment.getApplication()
        // commit() writes at once, so the choice is stored before the launch reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString(app.getString(R.string.preference_key_default_home_tab), "home_tab_new").commit()
        val activity = AppDriver.launch().get()
        shadowOf(Looper.getMainLooper()).idle()
        val pager = activity.findViewById<ViewPager2>(R.id.view_pager)
        // The expected page index is the value of the same integer resource the key's value names.
        assertEquals(app.resources.getInteger(R.integer.home_tab_new), pager.currentItem)
    }

    companion object {
        lateinit var server: ApiServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The seed fills the state before AppDriver.serve starts the server and sets the host
            // property.
            server = AppDriver.serve(ApiServer().also { Seed.defaults(it.state) })
        }
    }
}
