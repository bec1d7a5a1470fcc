/*
 * Turns a share broadcast into a one-time WorkManager job for PostShareThreadWorker. The broadcast
 * carries a thread id, an event time and a serialized context string. The job waits for a network
 * connection and retries with exponential backoff. Broadcasts without extras are ignored silently.
 * A missing context string or a negative thread id only logs a warning.
 */
package com.pelnono.apps.android.content.broadcastreceiver

import android.content.Context
import android.content.Intent
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import com.pelnono.backroundjobs.worker.PostShareThreadWorker
import dagger.android.DaggerBroadcastReceiver
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import logging.LogCategory
import logging.Logger2
import app.share.ShareThreadOcularContextScheduler

class ShareThreadBroadcastReceiver : DaggerBroadcastReceiver() {

    @Inject lateinit var shareThreadOcularContextScheduler: ShareThreadOcularContextScheduler

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        intent.extras?.let { intentExtras ->
            val threadId = intentExtras.getLong("com.tippingcanoe.pepperpl:extra:thread_id", -1)
            // A missing event date defaults to the time the broadcast is received.
            val eventDate = intentExtras.getLong("com.tippingcanoe.pepperpl:extra:event_date", System.currentTimeMillis())
            val serializedOcularContext = intentExtras.getString("com.tippingcanoe.pepperpl:extra:ocular_context_as_string")

            val sourcePackageName = null
            Logger2.info(
                LogCategory.LEGACY_KT,
                TAG,
                "onReceive() package name = $sourcePackageName",
                null
            )

            if (serializedOcularContext == null) {
                Logger2.warn(LogCategory.LEGACY_JAVA, TAG, "onReceive() no OcularContext received")
            } else {
                // -1 is the default for a missing extra, so 0 and above are accepted.
                if (threadId > -1) {
                    val scheduler = shareThreadOcularContextScheduler
                    val constraints = Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                    // The Data keys drop the broadcast's prefixes. Any reader of this input must
                    // use these shorter names.
                    val inputData = Data.Builder()
                        .putString("ocular_context_as_string", serializedOcularContext)
                        .putLong("event_date", eventDate)
                        .putLong("thread_id", threadId)
                        .putString("package_id", sourcePackageName)
                        .build()
                    val workRequest = OneTimeWorkRequest.Builder(PostShareThreadWorker::class.java)
                        .setConstraints(constraints)
                        .setInputData(inputData)
                        .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30L, TimeUnit.MINUTES)
                        .build()
                    // enqueue is not unique work, so every broadcast for the same thread queues
                    // its own job.
                    scheduler.workManager.enqueue(workRequest)
                } else {
                    Logger2.warn(LogCategory.LEGACY_JAVA, TAG,
                        "onReceive() invalid threadId = $threadId")
                }
            }
        }
    }

    companion object {
        private const val TAG = "ShareThreadBroadcastReceiver"
    }
}
