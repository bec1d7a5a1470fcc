/*
 * Handles the dismissal of a template notification. It schedules deletion of the notification's
 * stored record and of its stack, the same two schedules the tap receiver issues. It opens nothing
 * and marks nothing as read.
 */
package com.pelnono.apps.android.content.broadcastreceiver

import android.content.Context
import android.content.Intent
import dagger.android.DaggerBroadcastReceiver
import javax.inject.Inject
import logging.LogCategory
import logging.Logger2
import notification.NotificationWorkScheduler
import scheduling.DeleteNotificationStackScheduler

class AndroidTemplateNotificationCanceledBroadcastReceiver : DaggerBroadcastReceiver() {

    @Inject lateinit var deleteTemplateNotificationScheduler: NotificationWorkScheduler
    @Inject lateinit var deleteTemplateNotificationStackScheduler: DeleteNotificationStackScheduler

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        // The let block ends in an if that yields Unit, which is never null. The elvis warning
        // therefore runs only when extras is null.
        intent.extras?.let { intentExtras ->
            @Suppress("DEPRECATION")
            val notificationId = intentExtras.getString("com.tippingcanoe.pepperpl.extra:notification_id")
            @Suppress("DEPRECATION")
            val stackWith = intentExtras.getString("com.tippingcanoe.pepperpl.extra:notification_stack_with")

            Logger2.info(LogCategory.NOTIFICATION, LOG_TAG, "onReceive() notificationId = $notificationId, stackWith = $stackWith", null)

            // Each id is checked on its own, so a notification without a stack id still has its
            // own deletion scheduled, and the reverse also holds.
            if (notificationId?.isNotEmpty() == true) {
                deleteTemplateNotificationScheduler.scheduleDeleteTemplateNotification(notificationId)
            }

            if (stackWith?.isNotEmpty() == true) {
                deleteTemplateNotificationStackScheduler.scheduleDeleteNotificationStack(stackWith)
            }
        } ?: Logger2.warn(LogCategory.NOTIFICATION, LOG_TAG, "onReceive() intent.getExtras() is NULL.")

    }

    companion object {
        private const val LOG_TAG = "ATemplateNotCanceledBR"
    }
}
