/*
 * Shows the settings' first screen from an XML preference resource; it is static and reports the
 * screen name "settings" to analytics.
 */
package settings

import app.preference.BasePreferenceFragment
import com.pelnono.apps.android.R
import format.StringFormat

/** The settings' first screen: an entry for each settings screen. */
class MainPreferenceFragment : BasePreferenceFragment() {

    override fun setupPreferences() {
        setPreferencesFromResource(R.xml.pepper_settings_main, getString(R.string.preferences_main_title))
    }

    override fun isStaticScreen() = true

    override fun screenEvent() = StringFormat.of("screen_name", "settings")

    /**
     * Built from screenEvent's screen name.
     */
    override fun ocularContext() = screenEvent().toOcularContext()
}
