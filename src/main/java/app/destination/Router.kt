package app.destination

import android.os.Bundle
import app.preference.LoaderPreferenceFragment
import app.settings.setType
import com.pelnono.analytics.model.OcularContext
import com.pelnono.apps.android.widget.EmptyView

/** Shows a settings screen's failed load in its empty view. */
object Router {
    /** Statuses 10 and 61519 mean the user is signed out; any other failure shows the screen's loading error. */
    @JvmStatic
    fun handleResult(fragment: LoaderPreferenceFragment, status: Int, args: Bundle?, ocularContext: OcularContext) {
        fragment.emptyView.setType(if (status == 10 || status == 61519) EmptyView.Type.NOT_LOGGED_IN else fragment.getLoadingErrorType())
    }
}
