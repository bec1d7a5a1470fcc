/*
 * Forwards a global command to the state holder, switching to the main dispatcher first and
 * suspending until handling finishes.
 */
package app.loyalty

import app.threadlist.GlobalCommand
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class GlobalCommandHandler(
    private val viewModel: ViewStateHolder,
) {

    suspend operator fun invoke(command: GlobalCommand) {
        withContext(Dispatchers.Main) {
            viewModel.handleCommand(command)
        }
    }
}
