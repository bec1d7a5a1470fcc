/*
 * Handles the inline reply typed into a notification. onReceive reads the conversation id,
 * notification id, stack id and reply text from the intent. It sends the reply in a coroutine and
 * passes the outcome to sendQuickReply. On success, the notification is removed from its stack in
 * the store on the io dispatcher and then canceled. Its stack summary is also canceled once
 * nothing remains. On failure, the notification is posted again through the dispatcher.
 */
package com.pelnono.apps.android.content.broadcastreceiver

import android.app.RemoteInput
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import app.database2.AndroidTemplateNotificationDao
import app.destination.NotificationDispatcher
import app.coroutines.CoroutineDispatcherProvider
import dagger.android.DaggerBroadcastReceiver
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.LogCategory
import logging.Logger2
import app.notify.NotificationPoster
import app.userprofile.ProfileGateway

/**
 * Receiver of the reply action.
 */
class QuickReplyBroadcastReceiver : DaggerBroadcastReceiver() {

    @Inject lateinit var eventLogger: ProfileGateway

    @Inject lateinit var templateNotificationHelper: NotificationDispatcher

    @Inject lateinit var conversationStore: AndroidTemplateNotificationDao

    @Inject
    lateinit var coroutineDispatcherProvider: CoroutineDispatcherProvider

    @Inject lateinit var coroutineScope: CoroutineScope

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        // A missing extra gives -1, which is passed to sendReply as it is.
        val conversationId = intent.getLongExtra("com.tippingcanoe.pepperpl:extra:conversation_id", -1)
        val notificationId = intent.getStringExtra("com.tippingcanoe.pepperpl:extra:notification_id")
        val stackWith = intent.getStringExtra("com.tippingcanoe.pepperpl:extra:notification_stack_with")

        // getResultsFromIntent returns null when the intent has no remote input results, which
        // skips the whole reply path without any log.
        val remoteInput = RemoteInput.getResultsFromIntent(intent)

        if (remoteInput?.getCharSequence("KEY_TEXT_REPLY") != null) {
            val replyText = remoteInput.getCharSequence("KEY_TEXT_REPLY")!!
            // Text that is present but empty only logs a warning and leaves the notification
            // unchanged.
            if (!TextUtils.isEmpty(replyText)) {
                // Sending and the later notification update run on the injected scope, so
                // onReceive returns before the reply goes out.
                coroutineScope.launch(coroutineDispatcherProvider.default) {
                    val isReplySent = eventLogger.sendReply(conversationId, replyText)
                    sendQuickReply(
                        context,
                        isReplySent,
                        notificationId,
                        stackWith
                    )
                }
            } else {
                Logger2.warn(LogCategory.LEGACY_KT, "QuickReplyBroadcastRece", "onReceive() message is empty.")
            }
        }
    }

    // On success the notification is dismissed, together with its summary once the stack is empty;
    // on failure the notification is shown again
    suspend fun sendQuickReply(
        context: Context,
        sendReply: Boolean,
        notificationId: String?,
        stackWith: String?
    ) {
        if (sendReply) {
            // Only an exact 0 cancels the summary. A null result from the store leaves the summary
            // posted.
            val remainingInStack: Int? = withContext(coroutineDispatcherProvider.io) {
                conversationStore.removeFromStack(notificationId, stackWith)
            }
            val notificationPoster = NotificationPoster(context)
            notificationPoster.cancel(notificationId)
            if (remainingInStack == 0) {
                // The summary id is the stack id with a prefix, e.g. stack "abc" gives
                // "summary_abc".
                notificationPoster.cancel("summary_$stackWith")
            }
        } else {
            // Without a notification id there is nothing to post again, so a failed send then
            // changes nothing.
            notificationId?.let {
                templateNotificationHelper.showNotification(context, it)
            }
        }
    }
}
