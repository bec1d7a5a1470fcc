package app.notification.usecase

import datasource.Database
import execution.runWithDao
import manager.NotificationManager
import app.result.Result
import app.comments.store.ClearAction
import app.comments.store.DeleteRowAction
import app.comments.store.UpdateRowAction

class DeleteTemplateNotificationStackUseCaseImpl(
  private val database: Database,
  private val notificationManager: NotificationManager
) : DeleteTemplateNotificationStackUseCase {

  override suspend operator fun invoke(params: DeleteTemplateNotificationStackParams): Result<Unit> {
    // The clear always runs first, even when the row delete below fails.
    notificationManager.dao.runWithDao(operation = ClearAction(
      modelType = 2
    ))

    val deleteItemResult = database.dao.runWithDao(
      operation = DeleteRowAction(id = params.notificationStackId)
    )

    return when (deleteItemResult) {
      is Result.Failure -> deleteItemResult
      is Result.Success -> {
        // This is reached only after the delete succeeded. Its result does not change the Success
        // returned.
        notificationManager.dao.runWithDao(UpdateRowAction(
        rowId = params.notificationStackId
        ))
        Result.Success(Unit)
      }
    }
  }
}
