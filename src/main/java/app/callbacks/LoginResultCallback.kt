package app.callbacks

import android.os.Bundle
import androidx.activity.result.ActivityResultCallback
import app.settings.PepperNotificationsSettingsFragment

/**
 * The sign-in screen's answer to the screen that asked for it ([kind] 17: the notification kinds
 * settings, which load the signed-in user's settings once signed in).
 */
class LoginResultCallback(private val target: Any, private val kind: Int) : ActivityResultCallback<Pair<Boolean, Bundle?>> {

    override fun onActivityResult(result: Pair<Boolean, Bundle?>) {
        if (kind == 17 && result.first) {
            val fragment = target as PepperNotificationsSettingsFragment
            fragment.userLoggedIn = true
            fragment.onRetry()
        }
    }
}
