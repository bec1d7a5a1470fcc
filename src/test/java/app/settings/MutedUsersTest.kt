/*
 * Tests the muted users screen as a user reaches it: from the settings activity, through the
 * profile page, to the activity that hosts MutedUsersFragment. openMutedUsers walks that path and
 * returns the fragment, and emptyShows checks which kind of empty state its EmptyView shows. Each
 * test signs a user in on the server from ServedTest, sets whom that user ignores, and checks the
 * list, the empty and error states, and the server's record after unmuting. A failing path prefix
 * set by a test is cleared after it.
 */
package app.settings

import android.view.View
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import app.threaddetail.callbacks.MutedUsersFragment
import app.threaddetail.callbacks.ProfileSettingsFragment
import com.pelnono.apps.android.AppDriver
import com.pelnono.apps.android.ServedTest
import com.pelnono.apps.android.AppHostRunner
import com.pelnono.apps.android.app.PepperApplication
import com.pelnono.apps.android.app.R
import com.pelnono.apps.android.app.activity.MutedUsersActivity
import com.pelnono.apps.android.app.activity.PreferenceActivity
import com.pelnono.apps.android.widget.EmptyView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The muted users screen, opened from the settings' profile page, against the stand-in server. */
@RunWith(AppHostRunner::class)
@Config(application = PepperApplication::class)
class MutedUsersTest : ServedTest() {
    /**
     * A getter, so it reads the runner's current application each time.
     */
    private val app get() = RuntimeEnvironment.getApplication() as PepperApplication

    @After
    fun serveAgain() {
        server.state.failingPathPrefix = null
    }

    /** The settings as the home's settings menu opens them, their profile entry, then its muted users entry. */
    private fun openMutedUsers(): MutedUsersFragment {
        // Built with PreferenceActivity.createIntent; the main page is taken as the last
        // preference fragment the manager holds.
        val settings = Robolectric.buildActivity(PreferenceActivity::class.java, PreferenceActivity.createIntent(app)).setup().get()
        val main = settings.supportFragmentManager.fragments.last { it is PreferenceFragmentCompat } as PreferenceFragmentCompat
        main.findPreference<Preference>("settings_profile")!!.performClick()
        // The profile click shows ProfileSettingsFragment in the same activity; the wait lets that
        // transaction run.
        AppDriver.idleUntil { settings.supportFragmentManager.fragments.any { it is ProfileSettingsFragment } }
        val page = settings.supportFragmentManager.fragments.single { it is ProfileSettingsFragment } as ProfileSettingsFragment
        // The block list entry's key comes from a string resource; clicking it starts
        // MutedUsersActivity, which Robolectric only records, so it is built from that intent.
        page.findPreference<Preference>(page.getString(R.string.settings_main_manage_block_list))!!.performClick()
        val intent = shadowOf(settings).nextStartedActivity
        assertEquals(MutedUsersActivity::class.java.name, intent.component!!.className)
        val screen = Robolectric.buildActivity(MutedUsersActivity::class.java, intent).setup().get()
        // The fragment is found by its tag; the cast fails if none has it.
        return screen.supportFragmentManager.findFragmentByTag("MutedUsersFragment") as MutedUsersFragment
    }

    /**
     * True only when the empty view is visible and of the given type, so a visible error does not
     * pass as empty.
     */
    private fun MutedUsersFragment.emptyShows(type: EmptyView.Type) = emptyStateView.visibility == View.VISIBLE && emptyStateView.type == type

    @Test
    fun aMutedUserIsListedAndUnmuted() {
        val alice = server.state.addUser("alice")
        val bob = server.state.addUser("bob")
        // alice ignores bob on the server before signing in, so the list's first load holds him.
        alice.ignored += bob.id
        AppDriver.signIn(server, alice)

        val fragment = openMutedUsers()
        assertTrue(AppDriver.idleUntil { "bob" in AppDriver.texts(fragment.listView) })

        // findViewById returns the first unmute button in the list, bob's, the only row.
        fragment.listView.findViewById<View>(R.id.muted_user_unmute).performClick()
        assertTrue(AppDriver.idleUntil { fragment.emptyShows(EmptyView.Type.EMPTY_MUTED_USERS) })
        assertFalse("bob" in AppDriver.texts(fragment.requireView()))
        // The server's ignore list for alice is empty after the unmute.
        assertTrue(alice.ignored.isEmpty())
    }

    @Test
    fun noMutedUserShowsTheEmptyStateAndAFailedLoadTheError() {
        AppDriver.signIn(server, server.state.addUser("carol"))
        val empty = openMutedUsers()
        // carol ignores nobody, so the first screen shows the muted users empty state.
        assertTrue(AppDriver.idleUntil { empty.emptyShows(EmptyView.Type.EMPTY_MUTED_USERS) })

        // With requests under user/ignored failing, a second screen opened the same way shows the
        // network or server error type.
        server.state.failingPathPrefix = "user/ignored"
        val failed = openMutedUsers()
        assertTrue(AppDriver.idleUntil { failed.emptyShows(EmptyView.Type.NETWORK_OR_SERVER_UNKNOWN_ERROR) })
    }
}
