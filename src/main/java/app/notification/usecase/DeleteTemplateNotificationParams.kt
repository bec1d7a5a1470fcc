/*
 * Carries the unique id of one stored notification to delete.
 */
package app.notification.usecase

data class DeleteTemplateNotificationParams(
  val notificationUniqueId: String
)
