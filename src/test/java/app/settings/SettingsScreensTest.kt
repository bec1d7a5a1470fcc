package app.settings

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import apiserver.ApiServer
import com.pelnono.apps.android.AppDriver
import com.pelnono.apps.android.R
import com.pelnono.apps.android.app.activity.PreferenceActivity
import com.pelnono.apps.android.widget.EmptyView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import settings.AppearanceSettingsFragment
import com.pelnono.apps.android.app.activity.LocationSelectionActivity

/** The settings screens, opened with the intents the app builds for them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SettingsTestApplication::class)
class SettingsScreensTest {
    private val app = RuntimeEnvironment.getApplication() as SettingsTestApplication
    private val server = ApiServer()

    @After
    fun tearDown() = server.stop()

    private fun open(extra: String? = null): PreferenceActivity {
        // The home screen's settings menu item opens it with this intent; the other screens add an extra.
        val intent = PreferenceActivity.createIntent(app)
        if (extra != null) intent.putExtra(extra, true)
        return Robolectric.buildActivity(PreferenceActivity::class.java, intent).setup().get()
    }

    private fun PreferenceActivity.shown() = supportFragmentManager.fragments.last { it is PreferenceFragmentCompat } as PreferenceFragmentCompat

    @Test
    fun nightModeChosenFromTheMainScreenIsStoredWhereTheAppReadsItAtStartAndApplied() {
        val activity = open()
        activity.shown().findPreference<Preference>("settings_appearance")!!.performClick()
        AppDriver.idleUntil { true }
        val appearance = activity.shown() as AppearanceSettingsFragment
        val nightMode = appearance.findPreference<ListPreference>(appearance.getString(R.string.preference_application_night_mode))!!

        assertTrue(nightMode.callChangeListener("2"))

        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals("2", PreferenceManager.getDefaultSharedPreferences(app).getString("application_default_night_mode", null))
    }

    @Test
    fun dealLocationsChosenInThePickerAreStoredAndSummed() {
        val activity = open("com.tippingcanoe.pepperpl.extra:show_general_settings")
        val deals = activity.shown() as DealFeedSettingsFragment
        val location = deals.findPreference<Preference>(deals.getString(R.string.preference_deal_location))!!
        location.performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(LocationSelectionActivity::class.java.name, picker.intent.component!!.className)

        val chosen = Intent().putExtra("com.tippingcanoe.pepperpl.extra:location_ids", longArrayOf(4, 7))
            .putExtra("com.tippingcanoe.pepperpl.extra:location_count", 2)
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, chosen)

        val stored = deals.preferenceStore!!.sharedPreferences
        assertEquals("4,7", stored.getString(deals.getString(R.string.preference_deal_location), null))
        assertEquals(2, stored.getInt(deals.getString(R.string.preference_deal_location_root_id), 0))
        assertEquals(deals.resources.getQuantityString(R.plurals.preferences_deal_location_deals_available, 2, 2), location.summary)
    }

    @Test
    fun notificationKindsAskASignedOutUserToSignInAndShowAFailedLoad() {
        app.connect(server)
        val signedOut = open("com.tippingcanoe.pepperpl.extra:show_notifications_settings").shown() as PepperNotificationsSettingsFragment
        assertEquals(EmptyView.Type.NOT_LOGGED_IN, signedOut.emptyView.type)

        app.connect(server, server.state.addUser("bob"))
        server.stop()
        val failed = open("com.tippingcanoe.pepperpl.extra:show_notifications_settings").shown() as PepperNotificationsSettingsFragment
        assertTrue(AppDriver.idleUntil { failed.emptyView.type == EmptyView.Type.ERROR_COULD_NOT_LOAD_SETTINGS })
        assertEquals(View.VISIBLE, failed.emptyView.visibility)
    }
}
