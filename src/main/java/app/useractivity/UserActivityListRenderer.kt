package app.useractivity

import android.view.View
import adapter.DelegateAdapter
import app.main.UserActivityFragment
import builders.ViewHolderRef
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Shows the notifications tab's state while the fragment lives: its rows in [adapter], the spinner of
 * [pullToRefresh] stopped once a load ends, the menu's items updated, and the scrolls to the top.
 */
class UserActivityListRenderer(
    private val fragment: UserActivityFragment,
    private val pullToRefresh: ViewHolderRef,
    private val adapter: DelegateAdapter,
    private val view: View,
    private val onShown: (() -> Unit)?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = fragment.viewModel
        scope.launch {
            viewModel.listEvents.collect { event ->
                if (event == ScrollToTopEvent) {
                    fragment.recyclerView.scrollToPosition(0)
                    viewModel.listEvents.value = null
                }
            }
        }
        viewModel.stateFlowInternal.collect { state ->
            if (state !is ActivitiesLoading) pullToRefresh.refreshView.isRefreshing = false
            adapter.submitList(state.items)
            fragment.activity?.invalidateMenu()
            onShown?.invoke()
        }
    }
}
