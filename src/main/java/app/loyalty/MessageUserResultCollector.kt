/*
 * Shows a not-authenticated error for the message action against the current UI state, without
 * making any request.
 */
package app.loyalty

import app.result.UserNotAuthenticatedError

internal class MessageUserResultCollector(
    private val viewModel: UserProfileViewModel,
) {

    suspend operator fun invoke() {
        viewModel.snackbarHost.showError(viewModel.uiStateFlow.value, UserNotAuthenticatedError.INSTANCE, UserAction.MESSAGE_USER)
    }
}
