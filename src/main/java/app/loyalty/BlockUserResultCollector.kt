/*
 * Sends a block request for the profile's user and turns the result into UI feedback, taking the
 * user id, use case, state and snackbar host from the wrapped view model.
 */
package app.loyalty

import app.result.Result.Failure
import app.result.Result.Success
import app.display.model.DefaultIconPopover
import app.display.model.ImageResource
import app.display.model.ResourceIdText
import app.overlay.NoDialog
import app.overlay.PopoverMessage as Popover
import kotlinx.coroutines.flow.update
import usecase.BlockUserRequest

internal class BlockUserResultCollector(
    private val viewModel: UserProfileViewModel,
) {

    suspend operator fun invoke() {
        // On success, one atomic update sets the confirmation snackbar and clears the dialog; on
        // failure, an error is shown against the current state, tagged as the ignore-user action.
        when (val result = viewModel.historyUseCase.execute(BlockUserRequest(viewModel.userId))) {
            is Success -> viewModel.uiState.update { it.copy(snackbar = Popover(DefaultIconPopover(
                title = ResourceIdText(R.string.user_ignored_title),
                message = ResourceIdText(R.string.user_ignored_description),
                icon = ImageResource(R.drawable.ic_24_nudge_responses),
            )), dialog = NoDialog) }
            is Failure -> viewModel.snackbarHost.showError(viewModel.uiStateFlow.value, result.error, UserAction.IGNORE_USER)
        }
    }
}
