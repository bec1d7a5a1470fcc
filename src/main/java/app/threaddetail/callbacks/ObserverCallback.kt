package app.threaddetail.callbacks

import adapter.DelegateAdapter
import app.command.CommandHandler
import app.list.state.ListItem
import app.ui.CommandEvent

/** What the search tab does with its view model's values: 1 hands a command to [target]'s handler once, 2 shows rows in [target]'s adapter. */
class ObserverCallback(private val kind: Int, private val target: Any, private val fragment: SearchSuggestionFragment) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (kind) {
            1 -> {
                val command = (value as? CommandEvent<*>)?.getContentIfNotHandled() ?: return
                (target as CommandHandler).handleCommand(command)
            }
            else -> (target as DelegateAdapter).submitList(value as List<ListItem>?)
        }
    }
}
