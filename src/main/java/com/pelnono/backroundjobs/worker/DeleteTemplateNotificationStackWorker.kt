/*
 * A WorkManager coroutine worker that hands itself to DeleteTemplateNotificationStackWork and
 * returns its result; the stored use case field is what that work reaches through the worker.
 */
package com.pelnono.backroundjobs.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.backgroundjobs.work.DeleteTemplateNotificationStackWork
import app.notification.usecase.DeleteTemplateNotificationStackUseCase

/** Forgets a stack of template notifications ("extra:notification_stack_id") once it is opened or dismissed. */
class DeleteTemplateNotificationStackWorker(
    context: Context,
    workerParameters: WorkerParameters,
    val deleteTemplateNotificationStackUseCase: DeleteTemplateNotificationStackUseCase,
) : CoroutineWorker(context, workerParameters) {

    override suspend fun doWork(): Result = DeleteTemplateNotificationStackWork(this).doWork()
}
