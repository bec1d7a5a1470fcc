/*
 * Shows the settings screen of the app's privacy choices, built from an XML preference resource
 * and titled by a string resource.
 */
package settings

import app.preference.BasePreferenceFragment
import com.pelnono.apps.android.R
import format.StringFormat

/** What the app does with the user's data: the privacy choices. */
class ApplicationDataPreferenceFragment : BasePreferenceFragment() {

    override fun setupPreferences() {
        setPreferencesFromResource(R.xml.pepper_settings_application_data, getString(R.string.preferences_application_data_title))
    }

    override fun isStaticScreen() = true

    /**
     * Also the source of ocularContext, so both report one screen name.
     */
    override fun screenEvent() = StringFormat.of("screen_name", "settings_application_data")

    override fun ocularContext() = screenEvent().toOcularContext()
}
