/*
 * Runs a global command on the profile view model on the main dispatcher, suspending the caller
 * until it finishes.
 */
package app.loyalty

import app.threadlist.GlobalCommand
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class UserProfileCommandHandler(
    private val viewModel: UserProfileViewModel,
) {

    suspend operator fun invoke(command: GlobalCommand) {
        withContext(Dispatchers.Main) {
            viewModel.executeCommand(command)
        }
    }
}
