package app.notification.usecase

import app.result.Result

/** Forgets one template notification and updates what is shown of its stack. */
interface DeleteTemplateNotificationUseCase {
    suspend operator fun invoke(params: DeleteTemplateNotificationParams): Result<Unit>
}
