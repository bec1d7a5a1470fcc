/*
 * Dispatches a reminder event on the thread detail fragment. A secondary screen opens through its
 * launcher, a command goes to the global command handler, and NoAction does nothing.
 */
package app.threaddetail.callbacks

import app.lorvevex.NoAction
import app.lorvevex.ReminderCommandEvent
import app.lorvevex.ReminderEvent
import app.lorvevex.ShowSecondaryScreen
import threaddetail.ThreadDetailFragment

suspend fun ThreadDetailFragment.handleMssuEvent(event: ReminderEvent) {
    when (event) {
        is ShowSecondaryScreen -> {
            secondaryActivityLauncher.launch(Unit)
        }
        is ReminderCommandEvent -> {
            globalCommandHandler.handleCommand(event.command)
        }
        NoAction -> Unit
    }
}
