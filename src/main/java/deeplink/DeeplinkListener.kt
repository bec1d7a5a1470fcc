package deeplink

import android.content.Context
import android.net.Uri
import com.adjust.sdk.OnDeeplinkResponseListener

/**
 * Lets Adjust open a deferred deep link only when the app can handle it.
 */
class DeeplinkListener(private val context: Context) : OnDeeplinkResponseListener {
    override fun launchReceivedDeeplink(deeplink: Uri?): Boolean {
        if (deeplink == null) return false
        val intent = android.content.Intent(android.content.Intent.ACTION_VIEW, deeplink).setPackage(context.packageName)
        return intent.resolveActivity(context.packageManager) != null
    }
}
