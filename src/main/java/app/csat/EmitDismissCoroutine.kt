/*
 * Emits Dismiss into the view model's uiState from a suspending call.
 */
package app.csat

internal class EmitDismissCoroutine(private val viewModel: CsatViewModel) {
    suspend operator fun invoke() {
        viewModel.uiState.emit(Dismiss)
    }
}
