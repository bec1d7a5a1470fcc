package app.destination

import android.app.Activity
import android.os.Bundle
import com.google.android.material.snackbar.Snackbar
import com.pelnono.analytics.model.OcularContext
import com.pelnono.apps.android.R

/** Shows a loader's failure on its screen: the server's message in [result], else a general one. */
object LoaderErrorHandler {
    @JvmStatic
    fun handleError(activity: Activity, status: Int, result: Bundle?, ocularContext: OcularContext) {
        val message = result?.getString("arg:error_message") ?: activity.getString(R.string.edit_email_password_error)
        Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show()
    }
}
