package prefs

import android.content.SharedPreferences

/** A batch of changes to a [app.lorlaza.PrefsHolder]'s preferences, written by [apply]. */
class PrefsEditor(@JvmField val editor: SharedPreferences.Editor) {
    fun apply() = editor.apply()
}
