package app.threadlist

import androidx.lifecycle.SavedStateHandle

/** Reads the view state the list shows. */
class StateProvider(private val viewModel: ThreadListViewModel) {
    operator fun invoke(): ThreadListViewState? = viewModel.state.value
}

/** Shows a new view state. */
class HeaderHandler(private val viewModel: ThreadListViewModel) {
    operator fun invoke(viewState: ThreadListViewState) = viewModel.applyViewState(viewState)
}

/** Receives what happens on the list: loads answered, and the actions of its empty and error states. */
class ThreadListEventSink(private val viewModel: ThreadListViewModel) {
    operator fun invoke(event: Any) {
        when (event) {
            is EmptyStateActionEvent -> viewModel.updateCriteria(viewModel.criteria, viewModel.askForHistoryItem, null, true)
        }
    }
}

/** Keeps values of the list in the view model's saved state. */
class StateSaver(private val savedStateHandle: SavedStateHandle) {
    fun store(value: Any?, key: String) {
        savedStateHandle[key] = value
    }
}

/** A load answered from the device's copy and showed its threads. */
object CachedThreadsShown

/** A load answered from the server. */
object NetworkResponseReceived

/** The button of an empty state was pressed. */
data class EmptyStateActionEvent(val id: Int)

/** A pull to refresh asked for the list again. */
object RefreshRequested

/** The command of a pull to refresh: the list loads again as a refresh. */
object RefreshCommand

/** The operations whose failures the options mapper words. */
enum class ThreadListScreenState2 { GET_THREADS }

/** The actions whose failures the list reports. */
enum class OptInOption { VOTE, BOOKMARK, HIDE_PINNED, UNDO_HIDE_PINNED }
