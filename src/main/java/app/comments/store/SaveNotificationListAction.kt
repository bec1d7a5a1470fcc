/*
 * Forwards a batch of items and their timestamp to the reminder repository.
 */
package app.comments.store

suspend fun SyncCoordinator.saveNotificationListAction(items: List<*>, timestamp: Long) {
    val repository = reminderRepository
    repository.saveAll(environment, items, timestamp)
}
