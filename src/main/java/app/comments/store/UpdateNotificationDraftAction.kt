/*
 * Passes a template notification and timestamp to the notification repository's draft update,
 * together with the coordinator's environment.
 */
package app.comments.store

import model.TemplateNotification

suspend fun SyncCoordinator.updateNotificationDraftAction(templateNotification: TemplateNotification, timestamp: Long) {
    val repository = notificationRepository
    repository.updateDraft(environment, templateNotification, timestamp)
}
