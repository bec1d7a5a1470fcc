package app.destination

import android.content.Context
import android.content.Intent
import com.pelnono.presentation.home.BottomItem

/**
 * Intents of the main screen: with a bottom item, the screen opens on that tab; the tracking
 * information goes along when there is one.
 */
object DestinationIntentFactory {
    /** The main screen, named rather than referenced until its class builds. */
    const val MAIN_ACTIVITY = "com.pelnono.apps.android.presentation.MainActivity"

    @JvmStatic
    @JvmOverloads
    fun createIntent(context: Context, bottomItem: BottomItem? = null, trackingInformation: String? = null): Intent {
        val intent = Intent().setClassName(context, MAIN_ACTIVITY)
        if (bottomItem != null) intent.putExtra("com.tippingcanoe.pepperpl.extra:bottom_item", bottomItem)
        if (trackingInformation != null) intent.putExtra("com.tippingcanoe.pepperpl.extra:extra_tracking_information", trackingInformation)
        return intent
    }
}
