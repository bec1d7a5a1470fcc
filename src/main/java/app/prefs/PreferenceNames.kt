package app.prefs

import android.content.Context

/** Names of the app's shared preferences files. */
object PreferenceNames {
    /** The file the preference screens write to: "<package>_preferences". */
    @JvmStatic
    fun defaultName(context: Context): String = context.packageName + "_preferences"
}
