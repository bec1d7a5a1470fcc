package mssu

import android.content.Context
import android.content.Intent
import app.util.createMssuIntent
import com.pelnono.analytics.model.OcularContext

/** The sign-in screen's intent, on its sign-up page with [startOnSignup]. */
object MssuIntents {
    @JvmStatic
    fun createIntent(context: Context, ocularContext: OcularContext, startOnSignup: Boolean): Intent =
        context.createMssuIntent(ocularContext, false, startOnSignup)
}
