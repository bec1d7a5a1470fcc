package app.threaddetail.callbacks

import android.app.Activity
import android.content.SharedPreferences
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.Fragment
import androidx.preference.Preference
import launcher.LogoutLauncher
import browser.openUrl
import logging.LogCategory
import logging.Logger
import settings.LocationSettingsFragment

/**
 * The part of the first commit's shared callback (MultiCallback.kt, a merged class that stays out of
 * the build) that the built screens use; [kind] picks the branch and the type of [target].
 */
class MultiCallback(@JvmField val target: Any?, @JvmField val kind: Int) : ActivityResultCallback<ActivityResult>,
    Preference.OnPreferenceClickListener {

    /**
     * Kind 1: the account settings' "download data" entry opens the link to the user's data export.
     * Kind 2: the profile settings' logout entry logs the user out.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        if (kind == 2) {
            val page = target as Fragment
            LogoutLauncher.launch(page.requireActivity(), page.getString(2131886751))
            return true
        }
        val fragment = target as AccountSettingsFragment
        val downloadDataUrl = fragment.settingGroups?.title
        if (downloadDataUrl != null) {
            openUrl(fragment.requireContext(), downloadDataUrl)
        } else {
            Logger.log(LogCategory.LEGACY_KT, "EditAccountPrivacyFrag", "No URL for 'download_data'", null)
        }
        return true
    }

    override fun onActivityResult(result: ActivityResult) {
        val host = target
        when (kind) {
            // The location picker's result: the chosen ids and their count become the deal feed's
            // location setting and its summary.
            21 -> {
                val fragment = host as LocationSettingsFragment
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    if (data != null) {
                        val locationIds = data.getLongArrayExtra("com.tippingcanoe.pepperpl.extra:location_ids")
                        val locationCount = data.getIntExtra("com.tippingcanoe.pepperpl.extra:location_count", 0)
                        val editor = fragment.preferenceStore!!.edit()
                        val context = fragment.requireContext()
                        val joinedIds: String
                        if (locationIds != null && locationIds.size > 0) {
                            val builder = StringBuilder()
                            for (id in locationIds) {
                                builder.append(id)
                                builder.append(",")
                            }
                            val joined = builder.toString()
                            // Every id is followed by a comma, so the last one is cut off: ids [4,
                            // 7] build "4,7," and store "4,7". A null or empty array stores an
                            // empty string.
                            joinedIds = joined.substring(0, joined.length - 1)
                        } else {
                            joinedIds = ""
                        }
                        val key = context.getString(2131887410)
                        val preferencesEditor = editor.editor as SharedPreferences.Editor
                        preferencesEditor.putString(key, joinedIds)
                        preferencesEditor.putInt(context.getString(2131887409), locationCount)
                        editor.apply()
                        val summary = fragment.formatLocationName(locationCount)
                        fragment.findPreference<Preference>(fragment.getString(2131887410))!!.summary = summary
                    }
                }
            }
        }
    }
}
