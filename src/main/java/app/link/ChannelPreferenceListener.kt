/*
 * Turns a change to a notification kind's channel choices into a background request for
 * PostActivityConfigurationWorker. The request carries the configurations, the group type's id,
 * the bell state and the screen name.
 */
package app.link

import androidx.preference.Preference
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.settings.PepperNotificationsSettingsFragment
import com.pelnono.apps.android.backgroundjob.worker.PostActivityConfigurationWorker
import com.pelnono.apps.android.widget.NotificationChannelPreference
import com.pelnono.presentation.useractivity.UserActivityChannelConfiguration
import com.pelnono.presentation.useractivity.UserActivityGroupType
import org.json.JSONObject

/**
 * A notification kind's channels chosen in the settings ([kind] 8): each of its channels ("mobile_push",
 * "email") is on when chosen, the kind itself stays on or off as its bell shows; PostActivityConfigurationWorker
 * sends them.
 */
class ChannelPreferenceListener(
    private val fragment: PepperNotificationsSettingsFragment,
    private val configurations: Array<UserActivityChannelConfiguration>?,
    private val channel: UserActivityGroupType,
    private val kind: Int,
) : Preference.OnPreferenceChangeListener {

    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        val values = newValue as Set<*>
        // Writes one name=chosen pair for each configuration. With mobile_push and email, and only
        // email chosen, this gives "mobile_push=false&email=true"; with no configurations it gives
        // an empty string.
        val namesAndValues = configurations.orEmpty().joinToString("&") { "${it.name}=${it.name in values}" }
        // With no ocular context, the JSON "{}" is parsed and the screen name is the empty string.
        val screenName = JSONObject(fragment.ocularContext().value ?: "{}").optString("screen_name")
        val request = OneTimeWorkRequest.Builder(PostActivityConfigurationWorker::class.java).setInputData(
            workDataOf(
                "com.tippingcanoe.pepperpl.extra:names_and_values" to namesAndValues,
                "com.tippingcanoe.pepperpl.extra:activity_type_id" to channel.id,
                "com.tippingcanoe.pepperpl.extra:enabled" to (preference as NotificationChannelPreference).bellEnabled,
                "com.tippingcanoe.pepperpl.extra:ocular_context_screen_name" to screenName,
            ),
        ).build()
        WorkManager.getInstance(fragment.requireContext()).enqueue(request)
        // Returning true lets the preference store the new set, while the request runs later
        // through WorkManager.
        return true
    }
}
