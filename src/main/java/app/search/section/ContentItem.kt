package app.search.section

import app.display.model.PlainString
import app.list.state.ListItem

/** A section's header in the search tab: its title (null: the section type's own) and whether it has a button. */
abstract class ContentItem : ListItem {
    abstract val title: PlainString?
    abstract val showViewAllButton: Boolean
}
