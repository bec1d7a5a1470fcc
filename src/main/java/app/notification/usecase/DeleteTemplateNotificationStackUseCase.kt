package app.notification.usecase

import app.result.Result

/** Forgets a stack of template notifications. */
interface DeleteTemplateNotificationStackUseCase {
    suspend operator fun invoke(params: DeleteTemplateNotificationStackParams): Result<Unit>
}
