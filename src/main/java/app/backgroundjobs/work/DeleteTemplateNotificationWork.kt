/*
 * Deletes one template notification by the id in the worker's input data and turns the use case's
 * Success or Failure into a WorkManager result. Thrown exceptions are logged and reported as
 * failure.
 */
package app.backgroundjobs.work

import androidx.work.ListenableWorker
import logging.Logger2
import logging.LogCategory
import com.pelnono.backroundjobs.worker.DeleteTemplateNotificationWorker
import app.notification.usecase.DeleteTemplateNotificationParams
import app.result.Result.Failure
import app.result.Result.Success

internal class DeleteTemplateNotificationWork(
    private val worker: DeleteTemplateNotificationWorker
){
    suspend fun doWork(): ListenableWorker.Result {
        val notificationId = worker.inputData.getString("extra:notification_id")
        // A null or empty id fails the job: the elvis binds to the else branch's null, so that
        // branch returns Failure and params is never null below.
        val params = if(!notificationId.isNullOrEmpty()) DeleteTemplateNotificationParams(notificationId) else null
            ?: return ListenableWorker.Result.Failure()

        return try {
            when (worker.deleteTemplateNotificationUseCase.invoke(params)) {
                is Success -> ListenableWorker.Result.Success()
                is Failure -> ListenableWorker.Result.Failure()
            }
        } catch (exception: Exception) {
            Logger2.log(4, LogCategory.NOTIFICATION, exception, "DeleteTemplateNotificationStackWorker", null)
            ListenableWorker.Result.Failure()
        }
    }
}
