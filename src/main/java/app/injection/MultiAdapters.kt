package app.injection

import androidx.preference.Preference

/**
 * The part of the first commit's shared adapter (MultiAdapter.kt, a merged class that stays out of the
 * build) that the built screens use: as a preference's click listener it handles no click of the deal
 * feed settings (the code holds no branch for their price range), so the library's own click runs.
 */
class MultiAdapter(@JvmField var subject: Any?, @JvmField val variant: Int) : Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean = false
}
