package app.notification.usecase

import datasource.Database
import coroutines.DispatcherProvider
import execution.runOnDispatcher
import execution.runWithDao
import manager.NotificationManager
import app.result.Result
import app.comments.store.NotificationTypeQuery
import app.comments.store.RemoveItemAction
import app.comments.store.TemplateNotificationQuery
import app.lorlaza.SummaryTagsUpdater
import app.storage.TransactionRunner

class CancelAndroidNotificationUseCaseImpl(
  private val database: Database,
  private val notificationManager: NotificationManager,
    private val transactionRunner: TransactionRunner
) : CancelAndroidNotificationUseCase {

  override suspend operator fun invoke(params: CancelAndroidNotificationUseCaseParams): Result<Unit> {
    // A failed lookup is returned unchanged and nothing is removed. An empty result removes
    // nothing and still returns Success.
    val getItemsResult = database.dao.runOnDispatcher(
      dispatcher = DispatcherProvider.io,
      operation = TemplateNotificationQuery(
        notificationType = params.type
      )
    )

    return when (getItemsResult) {
      is Result.Failure -> getItemsResult
      is Result.Success -> {
      // Each match is handled in this order: update summary tags, remove the stored item, then run
      // the manager query on the same id. These results are not checked, so Success is returned
      // either way.
      getItemsResult.value.onEach {
        transactionRunner.dao.runWithDao(
          operation = SummaryTagsUpdater(
            templateNotification = it
          )
        )
        database.dao.runOnDispatcher(
          dispatcher = DispatcherProvider.io,
          operation = RemoveItemAction(itemId = it.id)
        )
        notificationManager.dao.runWithDao(NotificationTypeQuery(it.id))
      }
        Result.Success(Unit)
      }
    }
  }
}
