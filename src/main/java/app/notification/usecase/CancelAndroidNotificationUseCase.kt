package app.notification.usecase

import app.result.Result

/** Cancels the shown template notifications of one push message type. */
interface CancelAndroidNotificationUseCase {
    suspend operator fun invoke(params: CancelAndroidNotificationUseCaseParams): Result<Unit>
}
