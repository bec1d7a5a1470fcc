/*
 * Logs each install attribution change that the Adjust SDK reports; nothing else is done with it.
 */
package setup

import android.content.Context
import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.OnAttributionChangedListener
import timber.log.Timber

/**
 * Receives the install attribution that Adjust works out.
 */
class AttributionListener(private val context: Context) : OnAttributionChangedListener {
    override fun onAttributionChanged(attribution: AdjustAttribution?) {
        // Debug log only; a null attribution is logged too.
        Timber.d("Attribution changed: %s", attribution)
    }
}
