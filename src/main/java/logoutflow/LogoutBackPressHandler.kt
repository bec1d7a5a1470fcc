package logoutflow

import android.content.Intent
import android.widget.Toast
import androidx.fragment.app.Fragment

/**
 * The logout screen's handlers: kind 0 takes the back press while logging out (it can't be left
 * half done), kind 1 ends the screen once logged out: the reason, if any, is shown and the app
 * starts again, logged out.
 */
class LogoutBackPressHandler(private val fragment: Fragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (kind == 0) return
        val activity = fragment.activity ?: return
        (value as? String)?.let { Toast.makeText(activity, it, Toast.LENGTH_LONG).show() }
        activity.packageManager.getLaunchIntentForPackage(activity.packageName)?.let {
            activity.startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        }
        activity.finish()
    }
}
