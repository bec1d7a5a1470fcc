/*
 * Deletes every stored notification in one stack. It clears earlier deletion marks, deletes rows
 * whose stackWith matches the stack id, and marks the stack id for deletion only when that delete
 * succeeds.
 */
package app.notification.usecase

import datasource.Database
import execution.runWithDao
import manager.NotificationManager
import app.result.Result

class DeleteTemplateNotificationStackUseCaseImpl(
  private val database: Database,
  private val notificationManager: NotificationManager
) : DeleteTemplateNotificationStackUseCase {

  override suspend operator fun invoke(params: DeleteTemplateNotificationStackParams): Result<Unit> {
    notificationManager.dao.runWithDao(operation = { clearMarkedForDeletion() })

    val deleteItemResult = database.dao.runWithDao(
      operation = { deleteByStackWith(params.notificationStackId) }
    )

    // A failed delete is returned as is, with the marks already cleared.
    return when (deleteItemResult) {
      is Result.Failure -> deleteItemResult
      is Result.Success -> {
        notificationManager.dao.runWithDao { markForDeletion(params.notificationStackId) }
        Result.Success(Unit)
      }
    }
  }
}
