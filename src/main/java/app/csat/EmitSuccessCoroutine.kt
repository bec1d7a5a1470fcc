/*
 * Emits Global(SuccessEvent) to the view model's events, not to uiState.
 */
package app.csat

import app.effect2.SuccessEvent

internal class EmitSuccessCoroutine(private val viewModel: CsatViewModel) {
    suspend operator fun invoke() {
        viewModel.events.emit(Global(SuccessEvent))
    }
}
