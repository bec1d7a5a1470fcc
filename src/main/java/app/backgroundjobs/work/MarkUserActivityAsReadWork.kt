/*
 * Marks a user activity as read through the worker's repository and maps the outcome onto a
 * WorkManager result. Any exception is logged and reported as failure.
 */
package app.backgroundjobs.work

import androidx.work.ListenableWorker
import logging.Logger2
import logging.LogCategory
import com.pelnono.backroundjobs.worker.MarkUserActivityAsReadWorker
import app.activity.MarkUserActivityAsReadParams
import app.result.Result.Failure
import app.result.Result.Success

internal class MarkUserActivityAsReadWork(
    private val worker: MarkUserActivityAsReadWorker
) {
    suspend fun doWork(): ListenableWorker.Result {
        return try {
            // A missing id is not rejected here; the default -1 is passed on to the repository.
            val id = worker.inputData.getLong("extra:user_activity_id", -1)
            when (worker.repository.markAsRead(MarkUserActivityAsReadParams(id, null))) {
                is Success -> ListenableWorker.Result.Success()
                is Failure -> ListenableWorker.Result.Failure()
            }
        } catch (exception: Exception) {
            Logger2.log(4, LogCategory.USER_ACTIVITY, exception, "MarkUserActivityAsReadWorker", null)
            ListenableWorker.Result.Failure()
        }
    }
}
