package com.pelnono.backroundjobs.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.backgroundjobs.work.MarkFeedAsReadWork
import app.readstate.MarkFeedAsReadUseCase

/** Marks the activities of one thread ("extra:thread_id") in the user's feed as read on the server. */
class MarkFeedAsReadWorker(
    context: Context,
    workerParameters: WorkerParameters,
    val markFeedAsRead: MarkFeedAsReadUseCase,
) : CoroutineWorker(context, workerParameters) {

    override suspend fun doWork(): Result = MarkFeedAsReadWork(this).doWork()
}
