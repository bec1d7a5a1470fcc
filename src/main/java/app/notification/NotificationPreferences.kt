package app.notification

import android.content.Context
import android.content.SharedPreferences
import preferences.DefaultSharedPreferencesWrapper

/**
 * The notification and display settings, kept in the default preferences file.
 */
class NotificationPreferences(context: Context) : DefaultSharedPreferencesWrapper(context) {
    val prefs: SharedPreferences get() = sharedPreferences

    companion object {
        /** The stored night mode when none was chosen: AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM. */
        const val defaultNightMode = "-1"
    }
}
