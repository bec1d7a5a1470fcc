/*
 * A WorkManager coroutine worker that passes itself to DeleteTemplateNotificationWork and returns
 * that work's result; the work reaches the use case through this worker's public field.
 */
package com.pelnono.backroundjobs.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.backgroundjobs.work.DeleteTemplateNotificationWork
import app.notification.usecase.DeleteTemplateNotificationUseCase

/** Forgets a template notification ("extra:notification_id") that was opened or dismissed. */
class DeleteTemplateNotificationWorker(
    context: Context,
    workerParameters: WorkerParameters,
    val deleteTemplateNotificationUseCase: DeleteTemplateNotificationUseCase,
) : CoroutineWorker(context, workerParameters) {

    override suspend fun doWork(): Result = DeleteTemplateNotificationWork(this).doWork()
}
