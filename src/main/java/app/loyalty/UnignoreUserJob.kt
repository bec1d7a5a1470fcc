/*
 * Checks profile access for the profile's user through the rewards use case and reports the
 * result. A success closes any dialog and shows a popover with an icon, a title and a message, all
 * set in one state update. A failure passes the error, the current screen state and the
 * UNIGNORE_USER action to the snackbar host.
 */
package app.loyalty

import app.display.model.DefaultIconPopover
import app.display.model.ImageResource
import app.display.model.ResourceIdText
import app.overlay.NoDialog
import app.overlay.PopoverMessage
import app.result.Result.Failure
import app.result.Result.Success
import app.userprofile.ProfileAccessRequest
import kotlinx.coroutines.flow.update

class UnignoreUserJob(
    private val viewModel: UserProfileViewModel
) {
    suspend operator fun invoke() {

        // The request carries only the user id. The result is matched as Success or Failure, and
        // each branch produces visible feedback.
        when (val result =
            viewModel.rewardsUseCase.checkProfileAccess(ProfileAccessRequest(viewModel.userId))
        ) {
            is Success -> {
                val navigationSheet = result.value

                // Clearing the dialog in the same copy that sets the popover replaces both fields
                // in one emission, and update retries if the state changes concurrently.
                viewModel.uiState.update { currentState ->
                    currentState.copy(
                        dialog = NoDialog,
                        snackbar = PopoverMessage(
                            DefaultIconPopover(
                                icon = ImageResource(2131231152),
                                title = ResourceIdText(2131887261),
                                message = ResourceIdText(
                                    2131887260
                                )
                            )
                        )
                    )
                }
            }

            is Failure -> {
                // The state is read only on failure, so the snackbar host gets the screen as it is
                // when the error happens.
                val screenState = viewModel.uiStateFlow.value

                viewModel.snackbarHost.showError(
                    screenState = screenState,
                    result = result.error,
                    action = UserAction.UNIGNORE_USER
                )
            }
        }
    }
}
