/*
 * Routes a preference click to onRefreshClicked, whose return value reports whether the click was
 * handled.
 */
package preferences

import androidx.preference.Preference

/** A preference's click handler. */
interface PreferenceClickHandler : Preference.OnPreferenceClickListener {
    fun onRefreshClicked(preference: Preference): Boolean

    override fun onPreferenceClick(preference: Preference): Boolean = onRefreshClicked(preference)
}
