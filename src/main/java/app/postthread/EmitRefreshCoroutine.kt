/*
 * Emits RefreshAction into the refreshEvents flow of ThreadRefreshViewModel.
 */
package app.postthread

import actions.RefreshAction

class EmitRefreshCoroutine(private val viewModel: ThreadRefreshViewModel) {
    suspend fun execute() {
        viewModel.refreshEvents.emit(RefreshAction)
    }
}
