/*
 * Pushes a given profile UI state into the view model's state flow.
 */
package app.loyalty


internal class UserProfileSecondaryCollector(
    private val viewModel: UserProfileViewModel,
) {

    suspend operator fun invoke(viewState: UserProfileUiState) {
        viewModel.uiState.emit(viewState)
    }
}
