package app.notify

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationManagerCompat

/**
 * Posts and cancels the app's notifications by tag (the notification's unique id or
 * "summary_<stack>"); every notification uses the same numeric id, so the tag alone tells them
 * apart.
 */
class NotificationPoster(context: Context) {
    @JvmField val notificationManager: NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private val compat = NotificationManagerCompat.from(context)

    fun notify(tag: String?, notification: Notification) {
        compat.notify(tag, NOTIFICATION_ID, notification)
    }

    fun cancel(tag: String?) {
        compat.cancel(tag, NOTIFICATION_ID)
    }

    fun getNotificationChannel(channelId: String): NotificationChannel? = compat.getNotificationChannel(channelId)

    fun createNotificationChannel(channel: NotificationChannel) {
        compat.createNotificationChannel(channel)
    }

    private companion object {
        const val NOTIFICATION_ID = 0
    }
}
