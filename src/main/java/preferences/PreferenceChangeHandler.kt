package preferences

import androidx.preference.Preference

/** A preference's change handler; the new value is always kept. */
interface PreferenceChangeHandler : Preference.OnPreferenceChangeListener {
    fun onPreferenceChanged(preference: Preference, newValue: Any?)

    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        onPreferenceChanged(preference, newValue)
        return true
    }
}
