/*
 * Looks up stored notifications by push message type. For each one found, it cancels the
 * notification and its stack summary, deletes its row, then marks its unique id for deletion. A
 * lookup failure is returned unchanged before anything is cancelled.
 */
package app.notification.usecase

import datasource.Database
import coroutines.DispatcherProvider
import execution.runOnDispatcher
import execution.runWithDao
import manager.NotificationManager
import app.result.Result
import app.storage.TransactionRunner

class CancelAndroidNotificationUseCaseImpl(
  private val database: Database,
  private val notificationManager: NotificationManager,
    private val transactionRunner: TransactionRunner
) : CancelAndroidNotificationUseCase {

  override suspend operator fun invoke(params: CancelAndroidNotificationUseCaseParams): Result<Unit> {
    val getItemsResult = database.dao.runOnDispatcher(
      dispatcher = DispatcherProvider.io,
      operation = { getByPushMessageType(params.type) }
    )

    return when (getItemsResult) {
      is Result.Failure -> getItemsResult
      is Result.Success -> {
      // An empty list skips the loop and still yields Success.
      getItemsResult.value.onEach {
        // When stackWith is set, for example "a", "summary_a" is cancelled as well.
        transactionRunner.dao.runWithDao(
          operation = {
            cancel(it.uniqueId)
            if (it.stackWith != null) cancel("summary_" + it.stackWith)
          }
        )
        database.dao.runOnDispatcher(
          dispatcher = DispatcherProvider.io,
          operation = { deleteByUniqueId(it.uniqueId) }
        )
        notificationManager.dao.runWithDao { markForDeletion(it.uniqueId) }
      }
        Result.Success(Unit)
      }
    }
  }
}
