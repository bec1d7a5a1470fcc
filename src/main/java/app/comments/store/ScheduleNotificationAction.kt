/*
 * Passes a queue entry and its template notification to the notification repository for
 * scheduling, along with the coordinator's configuration, DAOs and repositories.
 */
package app.comments.store

import model.QueueEntry
import templates.AndroidTemplateNotification

suspend fun SyncCoordinator.scheduleNotificationAction(
    queueEntry: QueueEntry,
    androidTemplateNotification: AndroidTemplateNotification
): Int {
    val repository = notificationRepository
    // If scheduling throws, the exception propagates, so the 1 below is returned only after
    // scheduling completes.
    repository.schedule(
        androidTemplateNotification,
        configuration,
        queueEntry,
        environment,
        messageDao,
        preferencesDao,
        threadRepository,
        statusRepository,
        userRepository
    )
    // Always reports a single scheduled entry.
    return 1
}
