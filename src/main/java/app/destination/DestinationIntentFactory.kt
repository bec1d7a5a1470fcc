package app.destination

import android.content.Context
import android.content.Intent
import com.pelnono.apps.android.presentation.MainActivity
import com.pelnono.presentation.home.BottomItem

/**
 * Intents of the main screen: with a bottom item, the screen opens on that tab; the tracking
 * information goes along when there is one.
 */
object DestinationIntentFactory {
    @JvmStatic
    @JvmOverloads
    fun createIntent(context: Context, bottomItem: BottomItem? = null, trackingInformation: String? = null): Intent {
        val intent = Intent(context, MainActivity::class.java)
        if (bottomItem != null) intent.putExtra("com.tippingcanoe.pepperpl.extra:bottom_item", bottomItem)
        if (trackingInformation != null) intent.putExtra("com.tippingcanoe.pepperpl.extra:extra_tracking_information", trackingInformation)
        return intent
    }
}
