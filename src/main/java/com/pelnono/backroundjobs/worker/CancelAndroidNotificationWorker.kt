/*
 * A WorkManager coroutine worker that passes itself to CancelAndroidNotificationWork and returns
 * that work's result; the work reads its inputs and use case from this worker's public fields.
 */
package com.pelnono.backroundjobs.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.backgroundjobs.work.CancelAndroidNotificationWork
import app.notification.usecase.CancelAndroidNotificationUseCase

/** Cancels the shown template notifications of one push message type ("arg:push_message_type"). */
class CancelAndroidNotificationWorker(
    context: Context,
    val workerParameters: WorkerParameters,
    val cancelAndroidNotification: CancelAndroidNotificationUseCase,
) : CoroutineWorker(context, workerParameters) {

    override suspend fun doWork(): Result = CancelAndroidNotificationWork(this).doWork()
}
