package app.destination

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.contract.EmptyViewHost
import app.loader.base.STATUS_ACTIVATION_FAILED
import app.loader.base.STATUS_ACTIVATION_REQUIRED
import com.pelnono.apps.android.app.activity.AccountActivationRequiredActivity
import com.pelnono.analytics.model.OcularContext
import com.pelnono.apps.android.R
import com.pelnono.apps.android.widget.EmptyView

/** Where a failed loader answer of the account screens leads. */
object DestinationRouter {
    /**
     * An account that must be activated first opens the activation-required screen; a refused
     * activation link, or any other failure, shows on [fragment]'s empty view. With [finish] the
     * screen closes once the activation-required screen is opened.
     */
    @JvmStatic
    fun open(fragment: Fragment, status: Int, args: Bundle?, finish: Boolean) {
        val host = fragment as EmptyViewHost
        when (status) {
            STATUS_ACTIVATION_REQUIRED -> {
                val activity = fragment.requireActivity()
                activity.startActivity(Intent(activity, AccountActivationRequiredActivity::class.java))
                if (finish) activity.finish()
            }
            STATUS_ACTIVATION_FAILED -> host.emptyView.type = EmptyView.Type.ACTIVATION_TOKEN_INVALID
            else -> host.emptyView.type = EmptyView.Type.ACTIVATION_FAILED
        }
    }

    /**
     * A failed answer of an action on a screen's row (the screen keeps showing its rows): an account
     * that must be activated opens the activation-required screen; any other failure shows the
     * server's message, or that the action didn't work. [screen] is the screen's analytics context.
     */
    @JvmStatic
    fun route(activity: Activity?, status: Int, args: Bundle?, screen: OcularContext) {
        activity ?: return
        if (status == STATUS_ACTIVATION_REQUIRED) {
            activity.startActivity(Intent(activity, AccountActivationRequiredActivity::class.java))
        } else {
            val message = args?.getString("arg:error_message") ?: activity.getString(R.string.user_profile_action_failed)
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
        }
    }
}
