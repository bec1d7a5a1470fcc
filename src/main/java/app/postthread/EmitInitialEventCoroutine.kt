/*
 * Sends InitialLoadAction once into the event flow of ThreadCsatViewModel.
 */
package app.postthread

import actions.InitialLoadAction

class EmitInitialEventCoroutine(private val viewModel: ThreadCsatViewModel) {
    suspend fun execute() {
        viewModel.eventFlow.emit(InitialLoadAction)
    }
}
