package app.threaddetail.callbacks

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.preference.Preference
import com.pelnono.apps.android.R
import settings.LocationSettingsFragment

/**
 * The part of the first commit's shared result callback (MultiCallback.kt, a merged class that stays
 * out of the build) that the built screens use; [kind] picks the branch and the type of [host].
 */
class MultiCallback(@JvmField val host: Any, @JvmField val kind: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            // The location picker's answer to the deal feed settings: the chosen ids, joined by commas,
            // and their count are stored, and the location setting's summary tells the count.
            21 -> {
                val fragment = host as LocationSettingsFragment
                val data = result.data
                if (result.resultCode != -1 || data == null) return
                val locationIds = data.getLongArrayExtra("com.tippingcanoe.pepperpl.extra:location_ids")
                val locationCount = data.getIntExtra("com.tippingcanoe.pepperpl.extra:location_count", 0)
                fragment.preferenceStore!!.sharedPreferences.edit()
                    .putString(fragment.getString(R.string.preference_deal_location), locationIds?.joinToString(",").orEmpty())
                    .putInt(fragment.getString(R.string.preference_deal_location_root_id), locationCount)
                    .apply()
                fragment.findPreference<Preference>(fragment.getString(R.string.preference_deal_location))!!.summary =
                    fragment.formatLocationName(locationCount)
            }
        }
    }
}
