/*
 * When the view model's current page state is Loaded, emits a DealListView built from its
 * receiver-state key; otherwise it does nothing.
 */
package app.postthread

import app.events.DealListView
import app.searchstate.Loaded

class CheckDraftAction(private val viewModel: SearchViewModel) {
    suspend fun collect() {
        val current = viewModel.pageEvents.value as? Loaded ?: return
        val key = DealListView(current.receiverState.key)
        viewModel.events.emit(key)
    }
}
