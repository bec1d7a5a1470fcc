/*
 * Reports the profile's user through the tier repository and turns the result into feedback on
 * screen. A success closes any open dialog and sets a popover message in the UI state. A failure
 * passes the error, the current screen state and the REPORT_USER action to the snackbar host.
 */
package app.loyalty

import app.display.model.DefaultIconPopover
import app.display.model.ResourceIdText
import app.overlay.NoDialog
import app.overlay.PopoverMessage
import app.result.Result.Failure
import app.result.Result.Success
import kotlinx.coroutines.flow.update

class FetchUserAndReportJob(
    private val viewModel: UserProfileViewModel
) {

    suspend operator fun invoke() {
        val repository = viewModel.tierRepository
        val userId = viewModel.userId
        // Report call made straight on the repository's remote store
        val remoteStore = repository
        // The when covers both Success and Failure, so each outcome of the report produces visible
        // feedback.
        when (val result = remoteStore.reportUser(userId)) {
            is Success -> {
                // update sets the dialog and the snackbar in one atomic copy, so a concurrent
                // state change is not lost and both fields change in the same emission.
                viewModel.uiState.update { currentState ->
                    currentState.copy(
                        dialog = NoDialog,
                        snackbar = PopoverMessage(
                            DefaultIconPopover(
                                title = ResourceIdText(2131886621),
                                message = ResourceIdText(2131887259)
                            )
                        )
                    )
                }
            }

            is Failure -> {
                // The screen state is read when the failure happens, so the error is shown against
                // what is on screen at that moment.
                val screenState = viewModel.uiStateFlow.value

                viewModel.snackbarHost.showError(
                    screenState = screenState,
                    result = result.error,
                    action = UserAction.REPORT_USER
                )
            }
        }
    }

}
