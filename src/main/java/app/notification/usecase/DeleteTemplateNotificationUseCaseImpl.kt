/*
 * Deletes one stored notification by unique id. It clears earlier deletion marks, deletes the row
 * on the IO dispatcher, and marks the id for deletion only when that delete succeeds.
 */
package app.notification.usecase

import datasource.Database
import coroutines.DispatcherProvider
import execution.runOnDispatcher
import execution.runWithDao
import manager.NotificationManager
import app.result.Result

class DeleteTemplateNotificationUseCaseImpl(
  private val database: Database,
  private val notificationManager: NotificationManager
) : DeleteTemplateNotificationUseCase {

  override suspend operator fun invoke(params: DeleteTemplateNotificationParams): Result<Unit> {
    // Clearing comes before the delete, so it happens even when the delete fails.
    notificationManager.dao.runWithDao(operation = { clearMarkedForDeletion() })
    val deleteItemResult = database.dao.runOnDispatcher(
      dispatcher = DispatcherProvider.io,
      operation = { deleteByUniqueId(params.notificationUniqueId) }
    )

    return when (deleteItemResult) {
      is Result.Failure -> deleteItemResult
      is Result.Success -> {
        notificationManager.dao.runWithDao { markForDeletion(params.notificationUniqueId) }
        Result.Success(Unit)
      }
    }
  }
}
