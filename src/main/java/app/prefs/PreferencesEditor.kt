package app.prefs

import android.content.SharedPreferences

/**
 * A pending set of changes to a preferences file: [save] writes them at once, [apply] in the
 * background.
 */
class PreferencesEditor(@JvmField val editor: SharedPreferences.Editor) {
    fun save(): Boolean = editor.commit()

    fun apply() = editor.apply()
}
