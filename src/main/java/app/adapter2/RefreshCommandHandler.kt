/*
 * Routes one incoming value either to a global command sink or to a SwipeRefreshLayout's spinner,
 * with the branch fixed by `kind` at construction. Kind 0 reads a UserActivityCommand, and any
 * other kind reads a ScreenAction.
 */
package app.adapter2

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.binding.ViewHolderRef
import globalcommand.GlobalCommandHandler
import app.adapter2.GlobalActionState
import app.adapter2.ScreenAction
import app.adapter2.StartRefreshAnimation
import app.screenaction.StopRefreshAnimation

class RefreshCommandHandler(
    val sink: GlobalCommandHandler,
    val holder: ViewHolderRef,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // If the value is not of the type the kind expects, the cast throws ClassCastException.
        // Unmatched subtypes throw NoWhenBranchMatchedException.
        when (kind) {
            0 -> {
                val command = value as UserActivityCommand
                when (command) {
                    is GlobalCommandAction -> sink.handleCommand(command.command)
                    is Refreshing -> (holder.refreshView as SwipeRefreshLayout).isRefreshing = true
                    is NotRefreshing -> (holder.refreshView as SwipeRefreshLayout).isRefreshing = false
                    else -> throw NoWhenBranchMatchedException()
                }
            }

            else -> {
                val action = value as ScreenAction
                when (action) {
                    is GlobalActionState -> sink.handleCommand(action.command)
                    // Both refresh cases cast holder.refreshView, so that view must be a
                    // SwipeRefreshLayout whenever these values arrive.
                    StartRefreshAnimation -> (holder.refreshView as SwipeRefreshLayout).isRefreshing = true
                    StopRefreshAnimation -> (holder.refreshView as SwipeRefreshLayout).isRefreshing = false
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
    }
}
