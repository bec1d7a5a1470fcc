/*
 * Sends a request for the profile's user through the view model and reports only failures, as a
 * snackbar error tagged as the follow action, while success changes nothing.
 */
package app.loyalty

import app.result.Result.Failure
import app.result.Result.Success
import usecase.UserProfileRequest

internal class FollowUserResultCollector(
    private val viewModel: UserProfileViewModel,
) {

    suspend operator fun invoke() {
        when (val result = viewModel.rewardsRepository.execute(UserProfileRequest(viewModel.userId))) {
            is Success -> Unit
            is Failure -> viewModel.snackbarHost.showError(viewModel.uiStateFlow.value, result.error, UserAction.FOLLOW_USER)
        }
    }
}
