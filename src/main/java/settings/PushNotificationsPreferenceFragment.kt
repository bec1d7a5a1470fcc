/*
 * Shows the push notification settings: the XML preferences plus one entry, added in code, that
 * leads to the system's notification settings of the app.
 */
package settings

import app.preference.BasePreferenceFragment
import com.pelnono.apps.android.R
import com.pelnono.apps.android.preference.NotificationSettingsPreference
import format.StringFormat

/** Push notifications: the way to the system's notification settings of the app. */
class PushNotificationsPreferenceFragment : BasePreferenceFragment() {

    override fun setupPreferences() {
        setPreferencesFromResource(R.xml.pepper_settings_push_notifications, getString(R.string.preferences_push_notifications_title))
        // Added after setPreferencesFromResource because that call sets the preference screen; an
        // entry added before it would not be shown.
        preferenceScreen.addPreference(NotificationSettingsPreference(requireContext()))
    }

    override fun isStaticScreen() = true

    override fun screenEvent() = StringFormat.of("screen_name", "settings_push_notifications")

    override fun ocularContext() = screenEvent().toOcularContext()
}
