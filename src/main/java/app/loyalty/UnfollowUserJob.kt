/*
 * Looks up the profile's user through the menu use case, with the request type imported under the
 * alias UserLookupRequest. On failure, the error is passed to the snackbar host, tagged with the
 * UNFOLLOW_USER action.
 */
package app.loyalty

import app.result.Result.Failure
import app.result.Result.Success
import requests.UserRequest as UserLookupRequest

class UnfollowUserJob(
    private val viewModel: UserProfileViewModel
) {
    suspend operator fun invoke() {
        when (val result = viewModel.menuUseCase.findUser(UserLookupRequest(viewModel.userId))) {
            is Success -> {
                val listing = result.value
            }

            is Failure -> {
                // The screen state is read at the moment of failure and passed along with the
                // error.
                val screenState = viewModel.uiStateFlow.value

                viewModel.snackbarHost.showError(
                    screenState = screenState,
                    result = result.error,
                    action = UserAction.UNFOLLOW_USER
                )
            }
        }
    }
}
