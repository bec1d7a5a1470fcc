/*
 * Emits a given screen state into the state holder's flow.
 */
package app.loyalty

import app.screenstate.ScreenState

internal class UserProfileStateCollector(
    private val viewModel: ViewStateHolder,
) {

    suspend operator fun invoke(viewState: ScreenState) {
        viewModel.stateFlow.emit(viewState)
    }
}
