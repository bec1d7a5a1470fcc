/*
 * Replaces ThreadCsatViewModel's screen state with a copy made by ThreadUiUtils.withEnabled, using
 * visible as the flag.
 */
package app.postthread

import ui.ThreadUiUtils

class UpdateFormVisibilityCoroutine(private val viewModel: ThreadCsatViewModel, private val visible: Boolean) {
    suspend fun execute() {
        val value = viewModel.screenState.value
        viewModel.screenState.emit(ThreadUiUtils.withEnabled(value, visible))
    }
}
