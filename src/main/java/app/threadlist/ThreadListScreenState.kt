package app.threadlist

/**
 * Screen state of the thread list: the current [viewState], the pending
 * [commands] and whether an error invalidated the shown content.
 */
data class ThreadListScreenState(
    val viewState: ThreadListViewState?,
    val commands: List<Any>,
    val isContentInvalidatedByError: Boolean,
)
