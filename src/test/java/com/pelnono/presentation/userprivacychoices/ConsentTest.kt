/*
 * Runs the privacy-choices flow under Robolectric against a server that the companion starts once
 * for the class. start() launches MainActivity the way the launcher does. It waits until the
 * activity either shows its content or starts UserPrivacyChoicesActivity for a result. Each test
 * then answers that screen through AppDriver.answerPrivacyChoices, and reads back what was stored
 * through ConsentRepository. The choices persist in the application's preferences database, so a
 * later start() or the settings screen in the same test sees them.
 */
package com.pelnono.presentation.userprivacychoices

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import apiserver.ApiServer
import apiserver.Seed
import com.pelnono.apps.android.AppDriver
import com.pelnono.apps.android.AppHostRunner
import com.pelnono.apps.android.R
import com.pelnono.apps.android.app.PepperApplication
import com.pelnono.apps.android.app.activity.PreferenceActivity
import com.pelnono.apps.android.presentation.MainActivity
import consent.ConsentRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tracking.ConsentType

/** The privacy choices: asked on the first start, kept, and changed later from the settings. */
@RunWith(AppHostRunner::class)
@Config(application = PepperApplication::class)
class ConsentTest {
    private val app = RuntimeEnvironment.getApplication() as PepperApplication
    /**
     * This is a getter, so each access builds a new repository over the DAO and reads what is in
     * the database now.
     */
    private val repository get() = ConsentRepository(app.preferencesDatabase.userPrivacyChoicesDao())

    /** The stored choices, read as the app reads them (off the main thread). */
    private fun storedChoices() = runBlocking(Dispatchers.IO) { repository.currentConsents() }
    private fun hasChoices() = runBlocking(Dispatchers.IO) { repository.hasChoices() }
    /**
     * Keeps the declared order of the entries. The tests match the switches to the purposes by
     * index, so both orders must agree. If the entries are [A, KEY_ACCEPTANCE_DATE, B], the
     * purposes are [A, B].
     */
    private val purposes = ConsentType.entries - ConsentType.KEY_ACCEPTANCE_DATE

    /** The launcher's main screen, started as the launcher does, before it is shown. */
    private fun start(): Activity {
        val main = Robolectric.buildActivity(MainActivity::class.java, AppDriver.launcherIntent()).setup().get()
        val content = main.findViewById<View>(android.R.id.content)
        // Either outcome ends the wait: the home content shows, or a screen has been started for a
        // result. peek leaves that started activity queued, so the tests can still inspect it.
        AppDriver.idleUntil { content.visibility == View.VISIBLE || shadowOf(main).peekNextStartedActivityForResult() != null }
        return main
    }

    /**
     * Casts each child of the list, so a row that is not a SwitchCompat throws ClassCastException.
     */
    private fun Activity.switches() = findViewById<ViewGroup>(R.id.user_privacy_choices_list).let { list ->
        (0 until list.childCount).map { list.getChildAt(it) as SwitchCompat }
    }

    /**
     * The first-start test expects this to be false while the privacy choices are being asked.
     */
    private fun Activity.homeShown() = findViewById<View>(android.R.id.content).visibility == View.VISIBLE

    @Test
    fun firstStartAsksAndAcceptAllIsKeptSoTheNextStartDoesNotAsk() {
        val main = start()
        assertFalse(main.homeShown())
        // The started intent names its component, which is what the !! needs.
        assertEquals(UserPrivacyChoicesActivity::class.java.name, shadowOf(main).peekNextStartedActivityForResult().intent.component!!.className)
        assertFalse(hasChoices())

        // The block sees the screen before the button is pressed. It finds one switch per purpose,
        // all off, yet accept all then stores every purpose as true.
        val screen = AppDriver.answerPrivacyChoices(main, R.id.user_privacy_choices_accept_all) { screen ->
            assertEquals(purposes.size, screen.switches().size)
            assertTrue(screen.switches().none { it.isChecked })
        }

        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // The home becomes visible only once the result has come back, so this is polled rather
        // than checked once.
        assertTrue(AppDriver.idleUntil { main.homeShown() })
        assertEquals(purposes.associateWith { true }, storedChoices())
        assertTrue(hasChoices())

        // This builds a new MainActivity over the same database. Because choices are now stored,
        // it shows the home and starts nothing.
        val next = start()
        assertTrue(next.homeShown())
        assertEquals(null, shadowOf(next).peekNextStartedActivityForResult())
    }

    @Test
    fun denyAllIsKeptAndTheSettingsPrivacyChoicesScreenChangesEachPurpose() {
        val main = start()
        AppDriver.answerPrivacyChoices(main, R.id.user_privacy_choices_deny_all)
        assertEquals(purposes.associateWith { false }, storedChoices())

        // Settings (the home's menu) > application data > privacy choices.
        val settings = Robolectric.buildActivity(PreferenceActivity::class.java, PreferenceActivity.createIntent(app)).setup().get()
        settings.shown().findPreference<Preference>("settings_application_data")!!.performClick()
        // The next lookup takes the last PreferenceFragmentCompat, so the fragment opened by the
        // click has to be in place first.
        AppDriver.idleUntil { true }
        settings.shown().findPreference<Preference>("settings_privacy_choices")!!.performClick()
        val chosen = setOf(ConsentType.FIREBASE_CRASHLYTICS, ConsentType.ITERABLE)
        AppDriver.answerPrivacyChoices(settings, R.id.user_privacy_choices_save) { screen ->
            assertTrue(screen.switches().none { it.isChecked })
            // Clicks only the switches whose purpose is in chosen. All of them start off, so those
            // two turn on. With purposes [X, FIREBASE_CRASHLYTICS, ITERABLE], the result is
            // {X=false, FIREBASE_CRASHLYTICS=true, ITERABLE=true}.
            screen.switches().forEachIndexed { index, switch -> if (purposes[index] in chosen) switch.performClick() }
        }
        assertEquals(purposes.associateWith { it in chosen }, storedChoices())

        // Opened again, the screen reads them back.
        settings.shown().findPreference<Preference>("settings_privacy_choices")!!.performClick()
        // The reopened screen shows the saved mix in purpose order; accept all then overwrites
        // every purpose with true.
        AppDriver.answerPrivacyChoices(settings, R.id.user_privacy_choices_accept_all) { screen ->
            assertEquals(purposes.map { it in chosen }, screen.switches().map { it.isChecked })
        }
        assertEquals(purposes.associateWith { true }, storedChoices())
    }

    /**
     * Gives the newest preference screen in the back stack, and throws NoSuchElementException when
     * there is none.
     */
    private fun PreferenceActivity.shown() =
        supportFragmentManager.fragments.last { it is PreferenceFragmentCompat } as PreferenceFragmentCompat

    companion object {
        lateinit var server: ApiServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Set before any test of the class runs, with the server's state filled by
            // Seed.defaults.
            server = AppDriver.serve(ApiServer().also { Seed.defaults(it.state) })
        }
    }
}
