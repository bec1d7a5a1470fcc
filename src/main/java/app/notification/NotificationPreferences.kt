package app.notification

import android.content.Context
import android.content.SharedPreferences
import android.media.RingtoneManager
import preferences.DefaultSharedPreferencesWrapper

/**
 * The notification and display settings, kept in the default preferences file.
 */
class NotificationPreferences(context: Context) : DefaultSharedPreferencesWrapper(context) {
    val prefs: SharedPreferences get() = sharedPreferences

    /** [prefs] under the name the preferences reset loader reads. */
    @JvmField
    val preferences: SharedPreferences = sharedPreferences

    /** Writes the settings file now, so what was read and kept stands stored. */
    fun save(@Suppress("UNUSED_PARAMETER") context: Context) {
        sharedPreferences.edit().commit()
    }

    /** The sound of the app's notifications: the device's notification sound (the app has no sound setting). */
    fun getSoundUri(context: Context): String? =
        RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION)?.toString()

    companion object {
        /** The stored night mode when none was chosen: AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM. */
        const val defaultNightMode = "-1"
    }
}
