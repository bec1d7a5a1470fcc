package com.pelnono.backroundjobs.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.result.Result.Failure
import app.result.Result.Success
import app.threadactions.SendPressedNotificationOcularEventUseCase

/**
 * Reports that a notification ("extra:notification_id") was opened at "extra:time"; a failed
 * report is retried, missing input ends the work.
 */
class SendPressedNotificationOcularEventWorker(
    context: Context,
    workerParameters: WorkerParameters,
    val useCase: SendPressedNotificationOcularEventUseCase,
) : CoroutineWorker(context, workerParameters) {

    override suspend fun doWork(): Result {
        val notificationId = inputData.getString("extra:notification_id") ?: return Result.failure()
        val time = inputData.getLong("extra:time", System.currentTimeMillis())
        return when (useCase(time, notificationId)) {
            is Success -> Result.success()
            is Failure -> Result.retry()
        }
    }
}
