package app.navigation

import android.app.Activity
import android.os.Bundle
import android.widget.Toast
import app.loader.ThreadLoader
import com.pelnono.analytics.model.OcularContext
import com.pelnono.apps.android.R

/**
 * Where a screen's background job leads when it didn't go through: the user is told what to do
 * (sign in) or what went wrong (the server's message, or a general error).
 */
object DestinationNavigator {
    @JvmStatic
    fun navigate(activity: Activity, status: Int, data: Bundle, ocularContext: OcularContext) {
        val message = when (status) {
            ThreadLoader.STATUS_NOT_AUTHENTICATED -> activity.getString(R.string.destination_sign_in_required)
            else -> data.getString("arg:error_message") ?: activity.getString(R.string.destination_generic_error)
        }
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
    }
}
