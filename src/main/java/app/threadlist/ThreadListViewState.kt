package app.threadlist

import app.display.model.ButtonModel
import app.display.model.TextModel
import app.list.state.ListItem
import comments.ScrollTarget
import result.Value
import app.list.state.ErrorState
import app.list.state.NoThreadsState
import ui.EmptyState

/** What the thread list shows: its items, header first. */
sealed class ThreadListViewState {
    abstract val items: List<ListItem>
}

/** Before the first load answered: nothing yet. */
object InitialViewState : ThreadListViewState() {
    override val items: List<ListItem> get() = emptyList()
}

/** The first load runs: placeholders of the cards to come. */
data class LoadingViewState(override val items: List<ListItem>) : ThreadListViewState()

/** A pull to refresh runs over the shown items. */
data class RefreshingViewState(override val items: List<ListItem>) : ThreadListViewState()

/** The list's threads, under its [header], scrolled to [scrollTarget] when one is set. */
data class ContentViewState(
    val threadListWithoutHeader: List<ListItem>,
    val header: ListItem?,
    val scrollTarget: ScrollTarget? = null,
    val keywordBanner: ListItem? = null,
) : ThreadListViewState() {
    override val items: List<ListItem> get() = listOfNotNull(header, keywordBanner) + threadListWithoutHeader
}

/** The list has no thread: its empty state. */
data class EmptyViewState(
    val emptyState: Value<EmptyState>,
    val header: ListItem? = null,
    val keywordBanner: ListItem? = null,
) : ThreadListViewState() {
    override val items: List<ListItem> get() = listOfNotNull(header, keywordBanner, NoThreadsState(emptyState.value))
}

/** The list could not be loaded: the error's [message] and a [button] to try again. */
data class ErrorViewState(
    val title: TextModel?,
    val message: TextModel,
    val button: ButtonModel,
    val header: ListItem? = null,
) : ThreadListViewState() {
    constructor(message: TextModel, button: ButtonModel) : this(null, message, button, null)

    override val items: List<ListItem>
        get() = listOfNotNull(header, ErrorState(EmptyState(image.ImageModel(R.drawable.thread_list_error), title, message, button)))
}

/** The list before its first answer, as the fragment names it. */
typealias ThreadListInitialState = InitialViewState
