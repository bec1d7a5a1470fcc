/*
 * Carries the stack id matched against stored rows' stackWith when deleting.
 */
package app.notification.usecase

data class DeleteTemplateNotificationStackParams(
  val notificationStackId: String
)
