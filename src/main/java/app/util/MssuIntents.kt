@file:JvmName("MssuIntents")

package app.util

import android.content.Context
import android.content.Intent
import com.pelnono.analytics.model.OcularContext

/**
 * The intent of the sign-in and sign-up screen (MssuActivity), opened from [ocularContext]; with
 * [isForResult] it gives back whether the user signed in.
 */
fun Context.createMssuIntent(ocularContext: OcularContext, isForResult: Boolean = false, startOnSignup: Boolean = false): Intent =
    Intent().setClassName(this, "com.pelnono.presentation.mssu.MssuActivity")
        .putExtra("com.pelnono.presentation.extra:ocular_context", ocularContext)
        .putExtra("com.pelnono.presentation.extra:start_on_signup", startOnSignup)
        .putExtra("com.pelnono.presentation.extra:is_for_result", isForResult)
