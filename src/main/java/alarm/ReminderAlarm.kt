/*
 * Turns a ringing reminder alarm into a notification. It reads the thread id from the intent,
 * looks the reminder up in the repository, builds an intent that opens that thread and wraps it in
 * a pending intent. It then posts the notification under a tag made from the thread id. When the
 * repository finds no reminder, the call returns before anything is built or shown.
 */
package alarm

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.lorlaza.AppPreferences
import app.notify.NotificationPoster
import app.thread3.BaseThreadActivity
import com.pelnono.analytics.model.OcularContext
import com.pelnono.apps.android.R
import org.json.JSONObject
import reminderdata.ReminderRepository

/**
 * Shows the notification of the reminder whose alarm rang: the thread's title, its merchant and
 * price, opening the thread. An alarm for a reminder that is gone shows nothing.
 */
fun handleReminderAlarm(intent: Intent, context: Context, reminderRepository: ReminderRepository, preferences: AppPreferences) {
    // A missing extra gives -1, which is handed to find like any other id.
    val threadId = intent.getLongExtra(ReminderRepository.EXTRA_THREAD_ID, -1)
    val reminder = reminderRepository.find(threadId) ?: return
    // This analytics context tells the thread screen that it was opened from an OS notification
    // for a reminder.
    val ocularContext = OcularContext(JSONObject().put("screen_name", "os_notifications").put("destination_source", "reminder").toString())
    val threadIntent = BaseThreadActivity.createIntent(
        context, ocularContext, true, reminder.threadId, reminder.threadType, -1L, false, null, null, false, null, false
    ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    // The reminder's alarm id is the request code, so reminders with different alarm ids get
    // separate pending intents. FLAG_UPDATE_CURRENT refreshes the extras of an existing one with
    // the same code.
    val contentIntent = PendingIntent.getActivity(
        context, reminder.alarmId, threadIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
    )
    val builder = NotificationCompat.Builder(context, "notification_channel_reminder")
        .setSmallIcon(R.drawable.ic_notification_default)
        .setContentTitle(reminder.threadTitle)
        .setContentText(listOfNotNull(reminder.threadMerchantName, reminder.threadPrice).joinToString(" · "))
        .setColor(ContextCompat.getColor(context, R.color.notification_accent))
        .setAutoCancel(true)
        .setWhen(reminder.dateInMilliseconds)
        .setContentIntent(contentIntent)
    // Below O the lights follow the preference; from O on the channel decides.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O &&
        preferences.preferences.getBoolean(context.getString(R.string.key_notification_lights), false)
    ) {
        builder.setDefaults(android.app.Notification.DEFAULT_LIGHTS)
    }
    // The tag joins a fixed prefix and the thread id, so thread 42 posts as reminder_42.
    NotificationPoster(context).notify("reminder_${reminder.threadId}", builder.build())
}
