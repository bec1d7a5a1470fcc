package com.pelnono.backroundjobs.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.backgroundjobs.work.MarkUserActivityAsReadWork
import app.readstate.MarkUserActivityAsReadUseCase

/** Marks one of the user's activities ("extra:user_activity_id") as read on the server. */
class MarkUserActivityAsReadWorker(
    context: Context,
    workerParameters: WorkerParameters,
    val repository: MarkUserActivityAsReadUseCase,
) : CoroutineWorker(context, workerParameters) {

    override suspend fun doWork(): Result = MarkUserActivityAsReadWork(this).doWork()
}
