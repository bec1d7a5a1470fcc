package settings

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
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
}
