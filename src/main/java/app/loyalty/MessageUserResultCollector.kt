package app.loyalty

import app.result.UserNotAuthenticatedError

internal class MessageUserResultCollector(
    private val viewModel: UserProfileViewModel,
) {

    suspend operator fun invoke() {
        // No request is made; this always reports UserNotAuthenticatedError for MESSAGE_USER.
        viewModel.snackbarHost.e(viewModel.uiStateFlow.value, UserNotAuthenticatedError, UserAction.MESSAGE_USER)
    }
}
