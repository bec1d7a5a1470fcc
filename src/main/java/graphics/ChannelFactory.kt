package graphics

import android.app.NotificationChannel
import android.app.NotificationManager

/** Makes the app's notification channels. */
object ChannelFactory {
    /** A channel [id] named [name], of default importance (sound, no heads-up). */
    @JvmStatic
    fun create(id: String, name: String): NotificationChannel =
        NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT)
}
