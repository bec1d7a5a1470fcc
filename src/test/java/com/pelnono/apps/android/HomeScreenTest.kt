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
import com.pelnono.presentation.home.BottomItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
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
        val titles = server.state.threads.values.map { it.title }.toSet()
        assertTrue(AppDriver.idleUntil { AppDriver.texts(activity.window.decorView).any { it in titles } })
        assertEquals(R.id.navigation_home, activity.findViewById<BottomNavigationView>(R.id.bottom_navigation_view).selectedItemId)
    }

    @Test
    fun bottomItemIsRestoredFromItsBase64Extra() {
        val app = RuntimeEnvironment.getApplication()
        val intent = MainActivity.createIntent(app, BottomItem.Inbox(1))
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.navigation_inbox, activity.findViewById<BottomNavigationView>(R.id.bottom_navigation_view).selectedItemId)
    }

    @Test
    fun homeOpensOnTheTabChosenInTheSettings() {
        val app = RuntimeEnvironment.getApplication()
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString(app.getString(R.string.preference_key_default_home_tab), "home_tab_new").commit()
        val activity = AppDriver.launch().get()
        shadowOf(Looper.getMainLooper()).idle()
        val pager = activity.findViewById<ViewPager2>(R.id.view_pager)
        assertEquals(app.resources.getInteger(R.integer.home_tab_new), pager.currentItem)
    }

    companion object {
        lateinit var server: ApiServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = AppDriver.serve(ApiServer().also { Seed.defaults(it.state) })
        }
    }
}
