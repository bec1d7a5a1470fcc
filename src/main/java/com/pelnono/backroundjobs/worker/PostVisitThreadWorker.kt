package com.pelnono.backroundjobs.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.result.Result.Failure
import app.result.Result.Success
import app.threadactions.PostVisitThreadUseCase

/**
 * Reports an opened thread ("thread_id", "event_date", "ocular_context"); a failed report is retried
 * with the request's backoff, missing input ends the work.
 */
class PostVisitThreadWorker(
    context: Context,
    workerParameters: WorkerParameters,
    val useCase: PostVisitThreadUseCase,
) : CoroutineWorker(context, workerParameters) {

    override suspend fun doWork(): Result {
        val ocularContext = inputData.getString("ocular_context") ?: return Result.failure()
        val threadId = inputData.getLong("thread_id", -1)
        if (threadId < 0) return Result.failure()
        val eventDate = inputData.getLong("event_date", System.currentTimeMillis())
        return when (useCase(ocularContext, eventDate, threadId)) {
            is Success -> Result.success()
            is Failure -> Result.retry()
        }
    }
}
