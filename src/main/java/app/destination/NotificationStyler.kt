package app.destination

import android.app.Notification
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import androidx.core.app.NotificationCompat
import app.notification.NotificationPreferences
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

/**
 * The parts of a template notification that come from outside its push: the images it names, and,
 * before Android O (where the channel decides), the sound and vibration the user chose.
 */
class NotificationStyler(val imageLoader: NotificationImageLoader) {

    companion object {
        @JvmStatic
        fun applySoundPreference(builder: NotificationCompat.Builder, preferences: NotificationPreferences, context: Context) {
            builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
        }

        @JvmStatic
        fun applyVibrationPreference(builder: NotificationCompat.Builder, preferences: NotificationPreferences, context: Context) {
            if (preferences.sharedPreferences.getBoolean(context.getString(com.pelnono.apps.android.R.string.preference_notifications_vibration), true)) {
                builder.setDefaults(Notification.DEFAULT_VIBRATE)
            }
        }
    }
}

/** Loads a notification's image; blocks, so it runs where the push is handled (off the main thread). */
class NotificationImageLoader(private val client: OkHttpClient) {

    /** The image at [url], or null when it cannot be had. */
    fun loadBitmapFromUrl(url: String?): Bitmap? {
        if (url.isNullOrEmpty()) return null
        return try {
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                if (!response.isSuccessful) return null
                response.body?.byteStream()?.let { BitmapFactory.decodeStream(it) }
            }
        } catch (e: IOException) {
            null
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
