package app.lorlaza

import android.content.Context
import android.content.SharedPreferences
import prefs.PrefsEditor

/** The app's own preferences ("pepper_preferences"): sync dates and configuration tokens. */
class PrefsHolder(context: Context) {
    @JvmField
    val preferences: SharedPreferences = context.getSharedPreferences("pepper_preferences", Context.MODE_PRIVATE)

    fun edit(): PrefsEditor = PrefsEditor(preferences.edit())
}
