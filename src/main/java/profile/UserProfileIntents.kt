/*
 * Builds the intent that opens UserProfileActivity for a user id on a given tab index. It adds a
 * tracking extra only when one is passed, and a new-task flag only when asked.
 */
package profile

import android.content.Context
import android.content.Intent
import com.pelnono.apps.android.presentation.UserProfileActivity

/** The intent of a user's profile (UserProfileActivity) on one of its tabs. */
object UserProfileIntents {
    @JvmStatic
    fun createIntent(context: Context, userId: Long, selectedTab: Int, trackingInformation: String?, openInNewTask: Boolean): Intent {
        val intent = Intent(context, UserProfileActivity::class.java)
            .putExtra("com.tippingcanoe.pepperpl.extra:user_id", userId)
            .putExtra("com.tippingcanoe.pepperpl.extra:selected_tab", selectedTab)
        if (trackingInformation != null) {
            intent.putExtra("com.tippingcanoe.pepperpl.extra:extra_tracking_information", trackingInformation)
        }
        // Non-activity contexts need FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (openInNewTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return intent
    }
}
