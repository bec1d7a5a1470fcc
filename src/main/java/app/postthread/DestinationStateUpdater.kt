/*
 * Puts the thread id into the current state's label as a ChannelId and emits the copied state,
 * then runs the view model's action handler on the IO dispatcher.
 */
package app.postthread

import app.channel.ChannelId
import kotlinx.coroutines.withContext

internal class DestinationStateUpdater(
    private val viewModel: ThreadCsatViewModel,
    private val threadId: Long
) {

    suspend operator fun invoke() {
        viewModel.stateFlow.emit(
            viewModel.stateFlow.value.copy(
                label = viewModel.stateFlow.value.label.copy(channelId = ChannelId(threadId))
            )
        )

        withContext(viewModel.dispatcherProvider.io) { viewModel.actionHandler.handle() }
    }
}
