package settings

import androidx.preference.Preference
import app.injection.MultiDelegate
import app.preference.BasePreferenceFragment
import com.pelnono.apps.android.R
import format.StringFormat

/**
 * Night mode and the home screen's first tab. A night mode choice is stored and applied at once by
 * the change listener.
 */
class AppearanceSettingsFragment : BasePreferenceFragment() {

    override fun setupPreferences() {
        setPreferencesFromResource(R.xml.pepper_settings_appearance, getString(R.string.preferences_appearance_title))
        findPreference<Preference>(getString(R.string.preference_application_night_mode))!!
            .onPreferenceChangeListener = MultiDelegate(this, PREFERENCE_NIGHT_MODE)
    }

    override fun isStaticScreen() = true

    override fun screenEvent() = StringFormat.of("screen_name", "settings_appearance")

    override fun ocularContext() = screenEvent().toOcularContext()

    private companion object {
        private const val PREFERENCE_NIGHT_MODE = 8
    }
}
