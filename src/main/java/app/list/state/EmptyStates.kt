package app.list.state

import ui.EmptyState

/** The one row a list shows instead of its items: an image, a title, a text and a button. */
sealed class EmptyStateItem : ListItem {
    abstract val content: EmptyState
    override val id: Long get() = -4
}

/** The list has no thread. */
data class NoThreadsState(override val content: EmptyState) : EmptyStateItem()

/** A search found no thread. */
data class NoResultsState(override val content: EmptyState) : EmptyStateItem()

/** The list could not be loaded. */
data class ErrorState(override val content: EmptyState) : EmptyStateItem()

/** The device is offline and the list has nothing to show. */
data class OfflineState(override val content: EmptyState) : EmptyStateItem()
