package app.preferences

import androidx.preference.Preference

/** Told of each change a setting's switch makes (the new value), before it is kept. */
interface SettingChangeListener {
    fun onPreferenceChange(preference: Preference, changeValue: Any?)
}
