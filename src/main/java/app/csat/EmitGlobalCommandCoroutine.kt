/*
 * Emits the given Global command into the view model's uiState.
 */
package app.csat

internal class EmitGlobalCommandCoroutine(private val viewModel: CsatViewModel, private val command: Global) {
    suspend operator fun invoke() {
        viewModel.uiState.emit(command)
    }
}
