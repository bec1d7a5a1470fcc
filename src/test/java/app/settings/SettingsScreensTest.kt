/*
 * Opens the settings' PreferenceActivity with the intents the app builds, and checks the
 * appearance, deal feed and notification screens. open builds the activity straight from
 * PreferenceActivity.createIntent, optionally with a boolean extra that selects another screen,
 * and shown returns the top PreferenceFragmentCompat. The deal-location tests run under
 * PepperApplication and go through the app's own start, waiting until its sync has stored
 * ServedTest's two server locations before opening the picker. The other tests run under
 * SettingsTestApplication, whose connect points the API client at this class's own ApiServer, and
 * tearDown stops that server after each test.
 */
package app.settings

import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import apiserver.ApiServer
import apiserver.Location
import com.pelnono.apps.android.AppDriver
import com.pelnono.apps.android.AppHostRunner
import com.pelnono.apps.android.ServedTest
import com.pelnono.apps.android.app.PepperApplication
import com.pelnono.apps.android.R
import com.pelnono.apps.android.app.activity.PreferenceActivity
import com.pelnono.apps.android.widget.EmptyView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import settings.AppearanceSettingsFragment
import com.pelnono.apps.android.app.activity.LocationSelectionActivity

/** The settings screens, opened with the intents the app builds for them (the deal location from the home's settings menu, under the app's own start). */
@RunWith(AppHostRunner::class)
@Config(application = SettingsTestApplication::class)
class SettingsScreensTest : ServedTest() {
    private val app get() = RuntimeEnvironment.getApplication() as SettingsTestApplication
    /**
     * This is separate from ServedTest.server, and only the tests that call app.connect use it.
     */
    private val server = ApiServer()

    @After
    fun tearDown() = server.stop()

    private fun open(extra: String? = null): PreferenceActivity {
        // The home screen's settings menu item opens it with this intent; the other screens add an extra.
        val intent = PreferenceActivity.createIntent(app)
        // Each extra is put as a boolean true.
        if (extra != null) intent.putExtra(extra, true)
        return Robolectric.buildActivity(PreferenceActivity::class.java, intent).setup().get()
    }

    /**
     * The test treats the last PreferenceFragmentCompat as the screen shown, and after a
     * navigation the newly opened screen takes that place.
     */
    private fun PreferenceActivity.shown() = supportFragmentManager.fragments.last { it is PreferenceFragmentCompat } as PreferenceFragmentCompat

    /** Launcher → Settings → Deal feed, once the start's configuration sync has stored the server's two locations. */
    private fun openDealFeedSettings(): Pair<PreferenceActivity, DealFeedSettingsFragment> {
        // The locations go into ServedTest's server, the one the app's own start syncs from, not
        // into this class's server.
        ServedTest.server.state.locations += listOf(Location(4, "Berlin"), Location(7, "Hamburg"))
        val main = AppDriver.launch().get()
        val database = (main.application as PepperApplication).appComponent.pepperDatabase.get().openHelper.readableDatabase
        // Waits until the locations table holds both rows, so the picker's list asserted later can
        // contain them.
        assertTrue(AppDriver.idleUntil { database.query("SELECT * FROM locations").use { it.count } == 2 })
        shadowOf(main).clickMenuItem(R.id.action_settings)
        val activity = Robolectric.buildActivity(PreferenceActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        activity.shown().findPreference<Preference>("settings_deal_feed")!!.performClick()
        AppDriver.idleUntil { activity.shown() is DealFeedSettingsFragment }
        return activity to activity.shown() as DealFeedSettingsFragment
    }

    @Test
    fun nightModeChosenFromTheMainScreenIsStoredWhereTheAppReadsItAtStartAndApplied() {
        val activity = open()
        activity.shown().findPreference<Preference>("settings_appearance")!!.performClick()
        // Idles so that the appearance fragment added by the click is in place before the cast.
        AppDriver.idleUntil { true }
        val appearance = activity.shown() as AppearanceSettingsFragment
        val nightMode = appearance.findPreference<ListPreference>(appearance.getString(R.string.preference_application_night_mode))!!

        // callChangeListener only runs the preference's change listener with "2" and reports
        // whether it accepted the value. It does not store the value itself, so the stored "2"
        // checked below comes from that listener.
        assertTrue(nightMode.callChangeListener("2"))

        // AppCompatDelegate.MODE_NIGHT_YES is 2, so the stored string is the number of the applied
        // mode.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals("2", PreferenceManager.getDefaultSharedPreferences(app).getString("application_default_night_mode", null))
    }

    @Test
    @Config(application = PepperApplication::class)
    fun aDealLocationChosenFromTheHomesSettingsIsStoredAndSummed() {
        val (activity, deals) = openDealFeedSettings()
        val location = deals.findPreference<Preference>(deals.getString(R.string.preference_deal_location))!!
        location.performClick()
        // The location entry starts the picker for a result, and the recorded request gives the
        // intent used to build the picker and later to route its result back.
        val request = shadowOf(activity).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(LocationSelectionActivity::class.java, request.intent).setup().get()
        val list = picker.findViewById<ViewGroup>(R.id.main_fragment_container).getChildAt(0) as ListView
        // Both synced locations are offered, Berlin at position 0 and Hamburg at position 1.
        assertEquals(listOf("Berlin", "Hamburg"), (0 until list.count).map { list.getItemAtPosition(it) })
        // Position 1 checks Hamburg, whose id is 7.
        list.performItemClick(null, 1, 0)
        // Back closes the picker and sets its result, and receiveResult then delivers that result
        // to the settings activity as the system would.
        picker.onBackPressedDispatcher.onBackPressed()
        shadowOf(activity).receiveResult(request.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)

        // The stored value is the location id as a string: "7" for Hamburg.
        assertEquals("7", deals.preferenceStore!!.sharedPreferences.getString(deals.getString(R.string.preference_deal_location), null))
        // The summary is the deals-available plural with a quantity of 1 and a format argument of
        // 1.
        assertEquals(deals.resources.getQuantityString(R.plurals.preferences_deal_location_deals_available, 1, 1), location.summary)
    }

    @Test
    @Config(application = PepperApplication::class)
    fun aDealLocationCheckedBeforeThePickerIsRecreatedIsHandedBack() {
        val (activity, deals) = openDealFeedSettings()
        deals.findPreference<Preference>(deals.getString(R.string.preference_deal_location))!!.performClick()
        val picker = Robolectric.buildActivity(LocationSelectionActivity::class.java, shadowOf(activity).nextStartedActivityForResult.intent).setup()
        (picker.get().findViewById<ViewGroup>(R.id.main_fragment_container).getChildAt(0) as ListView).performItemClick(null, 1, 0)

        // A rotation recreates the picker; back then hands back the location checked before it.
        picker.recreate()
        picker.get().onBackPressedDispatcher.onBackPressed()
        // The result still holds only Hamburg's id 7, so the check survived the recreation.
        assertEquals(listOf(7L), shadowOf(picker.get()).resultIntent.getLongArrayExtra("com.tippingcanoe.pepperpl.extra:location_ids")!!.toList())
    }

    @Test
    fun notificationKindsAskASignedOutUserToSignInAndShowAFailedLoad() {
        // connect without a user saves no one as signed in, so the screen shows the NOT_LOGGED_IN
        // empty view.
        app.connect(server)
        val signedOut = open("com.tippingcanoe.pepperpl.extra:show_notifications_settings").shown() as PepperNotificationsSettingsFragment
        assertEquals(EmptyView.Type.NOT_LOGGED_IN, signedOut.emptyView.type)

        // With bob signed in and the server stopped, the load fails instead of asking the user to
        // sign in.
        app.connect(server, server.state.addUser("bob"))
        server.stop()
        val failed = open("com.tippingcanoe.pepperpl.extra:show_notifications_settings").shown() as PepperNotificationsSettingsFragment
        // The failure only arrives after the request has been made, so the test idles until the
        // empty view changes type.
        assertTrue(AppDriver.idleUntil { failed.emptyView.type == EmptyView.Type.ERROR_COULD_NOT_LOAD_SETTINGS })
        assertEquals(View.VISIBLE, failed.emptyView.visibility)
    }
}
