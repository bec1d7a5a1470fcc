/*
 * Loads user header state. If the current view state is RemoteStore, it first updates the snackbar
 * events with SnackbarEventKey, and then it passes every state from the collector to reduceState.
 */
package app.loyalty

import kotlinx.coroutines.flow.update

internal class UserHeaderLoadCoroutine(
    private val viewModel: UserHeaderViewModel
) {
    suspend fun load() {
        if (viewModel.uiStateFlow.value.viewState == RemoteStore) {
            viewModel.snackbarEventsMutable.update { current ->
                current.withContent(SnackbarEventKey)
            }
        }
        viewModel.collector.collectAll(Unit, true).collect { localState ->
            viewModel.reduceState(localState)
        }
    }
}
