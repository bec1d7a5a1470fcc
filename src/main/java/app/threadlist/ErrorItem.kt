/*
 * Represents a failed list state. It exposes an optional header and one MessageItem built from the
 * title, subtitle and button, and reports itself as not loaded.
 */
package app.threadlist

import com.pelnono.presentation.R
import app.display.model.RegularItem
import app.display.model.ResourceIdText
import app.display.model.TextModel
import header.HeaderItem
import listitems.MessageItem

data class ErrorItem(
    val title: TextModel = ResourceIdText(R.string.generic_entry),
    val subtitle: TextModel,
    val button: RegularItem,
    val headerItem: HeaderItem? = null
) : RestoredStateBase() {
    /**
     * Computed once when the item is created. Without a header the list holds just the message.
     */
    val items = buildList<Any> {
        headerItem?.also(::add)
        add(
            MessageItem(
                title,
                subtitle,
                button,
                1
            )
        )
    }

    override fun isLoaded(): Boolean = false

    override fun listItems(): List<Any> {
        return items
    }

    override fun toString(): String =
        "Error(title=$title, subtitle=$subtitle, button=$button, headerItem=$headerItem)"
}
