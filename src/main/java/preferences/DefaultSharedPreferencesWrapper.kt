package preferences

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import app.prefs.PreferencesEditor

/**
 * The app's default preferences file, the one the settings screens write.
 */
open class DefaultSharedPreferencesWrapper(context: Context) {
    val sharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    fun edit(): PreferencesEditor = PreferencesEditor(sharedPreferences.edit())
}
