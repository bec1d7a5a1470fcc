package account

/**
 * Hides the app's own ads for the user.
 */
class HideAdUseCase
