/*
 * Reads a push message type from the worker's input data and, when present, passes it to the
 * notification cancel use case; the job reports success either way.
 */
package app.backgroundjobs.work

import androidx.work.ListenableWorker
import com.pelnono.backroundjobs.worker.CancelAndroidNotificationWorker
import app.notification.usecase.CancelAndroidNotificationUseCaseParams

internal class CancelAndroidNotificationWork(
    private val worker: CancelAndroidNotificationWorker
) {
    suspend fun doWork(): ListenableWorker.Result.Success {
        worker.workerParameters.inputData.getString("arg:push_message_type")?.let { type ->
            worker.cancelAndroidNotification.invoke(CancelAndroidNotificationUseCaseParams(type))
            return ListenableWorker.Result.Success()
        }
        // A missing type still succeeds, so WorkManager does not retry.
        return ListenableWorker.Result.Success()
    }
}
