package settings

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.preference.Preference
import app.notification.NotificationPreferences

/**
 * A settings screen with the deal location setting: where the chosen locations are stored and how
 * the location picker is launched.
 */
interface LocationSettingsFragment {
    val preferenceStore: NotificationPreferences?
    val resultLauncher: ActivityResultLauncher<Intent>?

    fun getString(resId: Int): String

    fun requireContext(): Context

    fun <T : Preference> findPreference(key: CharSequence): T?

    /** The location setting's summary for [rootId] chosen locations (0: all of them). */
    fun formatLocationName(rootId: Int): String?
}
