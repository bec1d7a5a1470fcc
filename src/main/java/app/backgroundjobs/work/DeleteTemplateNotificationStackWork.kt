/*
 * Deletes a template notification stack named by the id in the worker's input data and maps the
 * use case's Success or Failure onto a WorkManager result. A missing id fails without calling the
 * use case, and any thrown exception is logged and reported as failure.
 */
package app.backgroundjobs.work

import androidx.work.ListenableWorker
import logging.Logger2
import logging.LogCategory
import com.pelnono.backroundjobs.worker.DeleteTemplateNotificationStackWorker
import app.notification.usecase.DeleteTemplateNotificationStackParams
import app.result.Result.Failure
import app.result.Result.Success

internal class DeleteTemplateNotificationStackWork(
    private val worker: DeleteTemplateNotificationStackWorker
){
    suspend fun doWork(): ListenableWorker.Result {
        val stackId = worker.inputData.getString("extra:notification_stack_id")
        // The elvis returns early on a null id, so params is non-null below.
        val params = stackId?.let { DeleteTemplateNotificationStackParams(it) }
            ?: return ListenableWorker.Result.Failure()

        return try {
            when (worker.deleteTemplateNotificationStackUseCase.invoke(params)) {
                is Success -> ListenableWorker.Result.Success()
                is Failure -> ListenableWorker.Result.Failure()
            }
        } catch (exception: Exception) {
            Logger2.log(4, LogCategory.NOTIFICATION, exception, "DeleteTemplateNotificationStackWorker", null)
            ListenableWorker.Result.Failure()
        }
    }
}
