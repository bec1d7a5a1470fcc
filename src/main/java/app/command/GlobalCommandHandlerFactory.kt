package app.command

import android.view.View
import androidx.lifecycle.LifecycleOwner

/** Makes the handlers of the commands that screens send beyond themselves. */
class GlobalCommandHandlerFactory {
    /**
     * A handler for [host] (a fragment or an activity), its snackbars shown on [rootView] while
     * [viewLifecycleOwner] lives.
     */
    fun create(
        host: Any,
        viewLifecycleOwner: LifecycleOwner? = null,
        rootView: View? = null,
        appInstanceInfoCache: Any? = null,
    ): CommandHandler = CommandHandler(host, rootView)

    /** A handler for [host] (a fragment) that shows no snackbars. */
    fun create(host: Any, appInstanceInfoCache: appinfo.AppInstanceInfoCache): CommandHandler = CommandHandler(host, null)
}
