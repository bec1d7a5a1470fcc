/*
 * Carries the onboarding state after a subscription change, together with a title and message
 * text.
 */
package app.notifications

data class LorlazaNotificationsSubscriptionStateChangeResult(
    val subscriptionState: OnboardingState,
    val messageTitle: String,
    val message: String
)
