package preferences

import android.content.Context
import android.content.SharedPreferences

/**
 * The version the settings were last migrated for ("application_version_code").
 */
class AppVersionPrefs(context: Context) : DefaultSharedPreferencesWrapper(context) {
    val prefs: SharedPreferences get() = sharedPreferences
}
