package launcher

import android.app.Activity
import android.content.Intent
import com.pelnono.presentation.logout.LogoutActivity

/** Starts the logout screen in a new task, with the [reason] it shows once the user is logged out. */
object LogoutLauncher {
    @JvmStatic
    fun launch(activity: Activity, reason: String) {
        val intent = Intent(activity, LogoutActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.putExtra("com.pelnono.presentation.extra:reason_for_logout", reason)
        activity.startActivity(intent)
    }
}
