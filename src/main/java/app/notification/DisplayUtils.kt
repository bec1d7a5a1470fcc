/*
 * Creates or rebuilds one notification channel from the app's notification settings.
 * createNotificationChannel gets the system NotificationManager, keeps an existing channel while
 * the stored "current_locale" equals the device's first locale, and otherwise builds the channel
 * with ChannelFactory. The channel's sound comes from NotificationPreferences.getSoundUri, with
 * NotificationPolicies muting it when there is none, and its vibration and light flags come from
 * the shared preferences before it is registered.
 */
package app.notification

import logging.Logger2
import logging.LogCategory
import helpers.LocaleUtils
import app.destination.NotificationPolicies
import graphics.ChannelFactory

import android.app.NotificationManager
import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.net.Uri
import android.text.TextUtils

/** The notification channels' helper (moved here from app.comment.DisplayUtils, which stays out of the build). */
object DisplayUtils {
    @JvmStatic
    fun createNotificationChannel(
        context: Context,
        notificationPreferences: NotificationPreferences,
        channelId: String,
        name: String,
        channelDescription: String
    ) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?

        if (notificationManager == null) {
            // Without the system service no channel can be made, so the call only logs and
            // returns.
            Logger2.log(
                8, LogCategory.LEGACY_JAVA, "NotificationUtils",
                "getNotificationChannel() NotificationManager is NULL."
            )
            return
        }

        // Getting current locale
        val currentLocale = context.resources.configuration.locales[0].toString()

        // Getting notification channel
        val notificationChannel = notificationManager.getNotificationChannel(channelId)
        val sharedPreferences = notificationPreferences.prefs

        // An existing channel is kept unless the locale changed since it was created
        if (notificationChannel != null &&
            sharedPreferences.getString(
                "current_locale", LocaleUtils.defaultLocale().toString()
            ) == currentLocale
        ) {
            // For example, a stored "en_US" and a current "en_US" keep the channel as it is. A
            // stored "fr_FR" rebuilds it with the name and description passed in.
            return
        }

        val channel = ChannelFactory.create(channelId, name)
        channel.description = channelDescription

        // Sounds
        val sound = notificationPreferences.getSoundUri(context)
        // TextUtils.isEmpty is true for both null and "", so a device with no default notification
        // sound gets a muted channel.
        if (!TextUtils.isEmpty(sound)) {
            channel.setSound(
                Uri.parse(sound),
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setLegacyStreamType(AudioManager.STREAM_NOTIFICATION)
                    .build()
            )
        } else {
            NotificationPolicies.muteChannelSound(channel)
        }

        NotificationPolicies.showChannelBadge(channel)

        // Vibrations
        val vibration = sharedPreferences.getBoolean(context.getString(2131887381), false)
        // Lights
        val light = sharedPreferences.getBoolean(context.getString(2131887372), false)

        channel.enableVibration(vibration)
        channel.enableLights(light)
        // Registering an id that already exists updates the channel. Android keeps settings the
        // user changed, such as sound or vibration.
        notificationManager.createNotificationChannel(channel)
    }
}
