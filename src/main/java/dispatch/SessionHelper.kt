package dispatch

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import app.ui.compose3.ResultContract

/** Where a sign-in asked for by a screen comes from. */
enum class UserNameSessionReauthOrigin { Notification }

/** Opens the sign-in screen over [activity] and hands its result to [onResult]. */
class SessionHelper {
    fun startLoginActivity(activity: ComponentActivity, origin: UserNameSessionReauthOrigin, onResult: (ActivityResult) -> Unit) {
        var launcher: androidx.activity.result.ActivityResultLauncher<Any>? = null
        launcher = activity.activityResultRegistry.register("login_${origin.name}", ResultContract(8)) { result ->
            launcher?.unregister()
            onResult(result)
        }
        launcher.launch(Unit)
    }
}
