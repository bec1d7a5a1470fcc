/*
 * Handles a tap on a template notification and does five things in order. It resolves the
 * destination intents and schedules deletion of the stored notification and of its stack. It then
 * starts the destination activities and marks a user activity and a thread feed as read. The last
 * two steps run only when their own extra is present. Every step sits inside one try block that
 * logs any Throwable through logNonNetworkError. A failure therefore leaves the earlier steps done
 * and skips the later ones.
 */
package com.pelnono.apps.android.content.broadcastreceiver

import android.content.Context
import android.content.Intent
import compat.getParcelableArrayListCompat
import app.errors.logNonNetworkError
import app.activity.MarkPostFeedAsReadParams
import app.readstate.MarkFeedAsReadUseCase
import dagger.android.DaggerBroadcastReceiver
import app.destination.DestinationIntentFactory
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import logging.LogCategory
import logging.Logger2
import notification.MarkUserActivityAsReadScheduler
import notification.NotificationWorkScheduler
import scheduling.DeleteNotificationStackScheduler

class AndroidTemplateNotificationBroadcastReceiver : DaggerBroadcastReceiver() {

    /**
     * The canceled receiver issues the same two deletion schedules, so tapping and dismissing
     * clean up the stored notification in the same way.
     */
    @Inject lateinit var deleteTemplateNotificationScheduler: NotificationWorkScheduler
    @Inject lateinit var deleteTemplateNotificationStackScheduler: DeleteNotificationStackScheduler
    @Inject lateinit var markUserActivityAsReadScheduler: MarkUserActivityAsReadScheduler
    @Inject lateinit var markPostFeedAsReadUseCase: MarkFeedAsReadUseCase

    override fun onReceive(context: Context, intent: Intent?) {
        // super.onReceive performs the Dagger injection, so the lateinit fields can only be read
        // after this call.
        super.onReceive(context, intent)
        try {
            val intentExtras = intent?.extras
            // The intent is nullable here, and a null intent is handled like an intent with no
            // extras: only a warning is logged and nothing else runs.
            if (intentExtras == null) {
                Logger2.warn(LogCategory.NOTIFICATION, LOG_TAG,
                    "onReceive() intent.getExtras() is NULL.")
            } else {
                // Falls back to the home screen when the notification carries no destination
                val destinationIntentList =
                    intentExtras.getParcelableArrayListCompat(
                        "com.tippingcanoe.pepperpl.extra:notification_destination_intent",
                        Intent::class.java
                    )
                        ?.toList()
                        .orEmpty()
                        .ifEmpty {
                            // An absent list and an empty list are both reported as a non-network
                            // error. The single fallback intent needs NEW_TASK because a
                            // receiver's context is not an activity.
                            logNonNetworkError(Exception("empty intents in a notification"))
                            val intent = DestinationIntentFactory.createIntent(context)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            listOf(intent)
                        }

                @Suppress("DEPRECATION")
                val notificationId: String? = intentExtras.getString("com.tippingcanoe.pepperpl.extra:notification_id")

                @Suppress("DEPRECATION")
                val stackWith: String? = intentExtras.getString("com.tippingcanoe.pepperpl.extra:notification_stack_with")

                Logger2.info(LogCategory.NOTIFICATION, LOG_TAG,
                    "onReceive() notificationId = $notificationId", null)
                // isNotEmpty() == true is false for null, so both null and "" skip the scheduling.
                if (notificationId?.isNotEmpty() == true) {
                    deleteTemplateNotificationScheduler.scheduleDeleteTemplateNotification(notificationId)
                }

                Logger2.info(LogCategory.NOTIFICATION, LOG_TAG,
                    "onReceive() stackWith = $stackWith", null)
                if (stackWith?.isNotEmpty() == true) {
                    deleteTemplateNotificationStackScheduler.scheduleDeleteNotificationStack(stackWith)
                }

                // startActivities stacks the array in order with the last intent on top. Only the
                // first intent starts the task, so it alone needs NEW_TASK.
                val intentForStartActivity = destinationIntentList.firstOrNull()
                intentForStartActivity?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivities(destinationIntentList.toTypedArray())

                val messageStatusToMarkAsReadActivityId = intentExtras.getLong("com.tippingcanoe.pepperpl.extra:notification_user_activity_to_mark_as_read", -1)
                Logger2.info(LogCategory.NOTIFICATION, LOG_TAG,
                    "onReceive() mark as read activityId = $messageStatusToMarkAsReadActivityId", null)
                // -1 is returned when the extra is missing, so any id of 0 or more is scheduled,
                // e.g. 42 leads to schedule(42).
                if (messageStatusToMarkAsReadActivityId > -1) {
                    markUserActivityAsReadScheduler.schedule(messageStatusToMarkAsReadActivityId)
                }
                val draraLixThreadIdToMarkAsRead = intentExtras.getLong(
                    "com.tippingcanoe.pepperpl.extra:notification_keyword_alert_thread_id_to_mark_as_read",
                    -1
                )
                Logger2.info(
                    LogCategory.NOTIFICATION,
                    LOG_TAG,
                    "onReceive() mark as read draraLixThreadId = $draraLixThreadIdToMarkAsRead",
                    null
                )
                if (draraLixThreadIdToMarkAsRead > -1) {
                    // runBlocking holds this thread until the use case returns, so the feed is
                    // marked before onReceive finishes.
                    runBlocking {
                        markPostFeedAsReadUseCase(MarkPostFeedAsReadParams(draraLixThreadIdToMarkAsRead))
                    }
                }
            }
        } catch (throwable: Throwable) {
            // Catching Throwable means no exception leaves onReceive, including errors from
            // startActivities or the schedulers.
            logNonNetworkError(throwable)
        }
    }

    companion object {
        private const val LOG_TAG = "ATemplateNotBR"
    }

}
