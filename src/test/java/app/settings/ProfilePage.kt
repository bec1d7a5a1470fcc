package app.settings

import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import app.threaddetail.callbacks.ProfileSettingsFragment
import com.pelnono.apps.android.AppDriver
import com.pelnono.apps.android.R
import com.pelnono.apps.android.app.activity.PreferenceActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The settings' profile page as a person opens it: the app from its launcher, the home's overflow item Settings, then Profile. */
fun openProfilePage(): Pair<PreferenceActivity, ProfileSettingsFragment> {
    val main = AppDriver.launch().get()
    shadowOf(main).clickMenuItem(R.id.action_settings)
    val settings = Robolectric.buildActivity(PreferenceActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    (settings.supportFragmentManager.fragments.last { it is PreferenceFragmentCompat } as PreferenceFragmentCompat)
        .findPreference<Preference>("settings_profile")!!.performClick()
    AppDriver.idleUntil { settings.supportFragmentManager.fragments.any { it is ProfileSettingsFragment } }
    return settings to settings.supportFragmentManager.fragments.single { it is ProfileSettingsFragment } as ProfileSettingsFragment
}

/** The profile page's entry titled by the string [key]. */
fun ProfileSettingsFragment.entry(key: Int): Preference = findPreference(getString(key))!!
