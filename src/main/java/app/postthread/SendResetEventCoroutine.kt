/*
 * Emits ResetEvent on ThreadCsatViewModel's actionState.
 */
package app.postthread

import events.ResetEvent

class SendResetEventCoroutine(private val viewModel: ThreadCsatViewModel) {
    suspend fun execute() {
        viewModel.actionState.emit(ResetEvent)
    }
}
