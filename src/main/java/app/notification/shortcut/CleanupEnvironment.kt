/*
 * Bundles the Android context and notification dispatcher that TemplateNotificationCleaner reads
 * during cleanup.
 */
package app.notification.shortcut

import android.content.Context
import app.destination.NotificationDispatcher

class CleanupEnvironment(
    val context: Context,
    val templateNotificationHelper: NotificationDispatcher,
)
