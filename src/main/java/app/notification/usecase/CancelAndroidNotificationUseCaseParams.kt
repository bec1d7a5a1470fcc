/*
 * Carries the push message type whose stored notifications get cancelled.
 */
package app.notification.usecase

data class CancelAndroidNotificationUseCaseParams(
  val type: String
)
