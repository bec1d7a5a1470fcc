/*
 * Hosts the profile tab fragment in a bare FragmentActivity against a test server, signed out and
 * then signed in as a user with badges and a posted thread. The signed-in pager's pages are
 * stepped through by index and checked by the texts they show. A separate test opens profile
 * edition from the fragment's edit item and saves a description back to the server.
 */
package app.main

import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import apiserver.Badge
import com.pelnono.apps.android.AppDriver
import com.pelnono.apps.android.ServedTest
import com.pelnono.apps.android.AppHostRunner
import com.pelnono.apps.android.R
import com.pelnono.apps.android.app.PepperApplication
import injection.testWorkManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem
import com.pelnono.apps.android.app.activity.AdvancedUserProfileEditionActivity

/** The launcher's profile tab, injected by the application's component: the signed-in user's pages, else the signed-out ones. */
@RunWith(AppHostRunner::class)
@Config(application = PepperApplication::class)
class ProfileTabsTest : ServedTest() {
    /**
     * Sets up the test WorkManager, then adds the fragment with commitNow, so its views exist when
     * this returns.
     */
    private fun showProfileTab(): FragmentActivity {
        (RuntimeEnvironment.getApplication() as PepperApplication).testWorkManager()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, ProfileTabsFragment()).commitNow()
        return activity
    }

    private fun signIn(user: apiserver.User) = AppDriver.signIn(server, user)

    @Test
    fun theEditItemOpensTheProfileEditionWhichSavesTheDescription() {
        val erin = server.state.addUser("erin")
        signIn(erin)
        val tab = showProfileTab()
        val fragment = tab.supportFragmentManager.fragments.single() as ProfileTabsFragment
        // The menu item is handed straight to the fragment; it is expected to start the profile
        // edition activity.
        fragment.onMenuItemSelected(RoboMenuItem(R.id.action_edit_profile))
        val intent = shadowOf(tab).nextStartedActivity
        val edition = Robolectric.buildActivity(AdvancedUserProfileEditionActivity::class.java, intent).setup().get()
        val description = edition.findViewById<EditText>(R.id.profile_edition_description)
        // Waits until the edition form has loaded the username from the server before editing, so
        // the loaded values do not overwrite the typed text.
        assertTrue(AppDriver.idleUntil { edition.profileFragment.view?.findViewById<EditText>(R.id.profile_edition_username)?.text.toString() == "erin" })
        description.setText("Deal hunter")
        // Typing a new description marks the form as unsaved.
        assertTrue(edition.profileFragment.hasUnsavedChanges())
        edition.findViewById<Button>(R.id.profile_edition_save).performClick()
        // The flag clears once the save has finished; only then is the server's copy of the
        // description checked.
        assertTrue(AppDriver.idleUntil { !edition.profileFragment.hasUnsavedChanges() })
        assertEquals("Deal hunter", erin.description)
    }

    @Test
    fun showsTheSignedInUsersProfileAndOnlyAlertsAndSavedSignedOut() {
        val carol = server.state.addUser("carol")
        server.state.addThread("Cheap kettle", carol)
        val signedOut = showProfileTab()
        val alerts = signedOut.findViewById<ViewPager2>(R.id.view_pager)
        // Signed out the pager has two pages.
        assertEquals(2, alerts.adapter!!.itemCount)
        // Signed out there are no keyword alerts, so the alerts page lists no thread.
        assertTrue(AppDriver.idleUntil { "No threads for your keyword alerts" in AppDriver.texts(alerts) })
        assertFalse("Cheap kettle" in AppDriver.texts(alerts))

        // Two badges exist and carol earns only badge 1, so the badges page shows one earned and
        // one locked.
        server.state.badges += listOf(Badge(1, "First deal", "", ""), Badge(2, "Veteran", "", ""))
        carol.badges += 1
        signIn(carol)
        val activity = showProfileTab()
        val pager = activity.findViewById<ViewPager2>(R.id.view_pager)
        // Signed in the pager has eight pages.
        assertEquals(8, pager.adapter!!.itemCount)
        // Without smooth scrolling the page is selected at once, so its content can load before
        // the wait below.
        pager.setCurrentItem(ProfilePagerAdapter.FRAGMENT_PROFILE_STATS, false)
        // Carol has posted one thread, so the count reads 1.
        assertTrue(AppDriver.idleUntil { "Deals: 1" in AppDriver.texts(pager) })
        pager.setCurrentItem(ProfilePagerAdapter.FRAGMENT_PROFILE_ABOUT, false)
        assertTrue(AppDriver.idleUntil { "carol" in AppDriver.texts(pager) })
        pager.setCurrentItem(ProfilePagerAdapter.FRAGMENT_PROFILE_BADGES, false)
        assertTrue(AppDriver.idleUntil { AppDriver.texts(pager).containsAll(listOf("First deal (earned)", "Veteran (locked)")) })
        pager.setCurrentItem(ProfilePagerAdapter.FRAGMENT_PROFILE_ACTIVITIES, false)
        assertTrue(AppDriver.idleUntil { "posted: Cheap kettle" in AppDriver.texts(pager) })
        pager.setCurrentItem(ProfilePagerAdapter.FRAGMENT_PROFILE_DEALS, false)
        assertTrue(AppDriver.idleUntil { "Cheap kettle" in AppDriver.texts(pager) })
    }
}
