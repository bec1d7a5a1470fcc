package app.callbacks

import android.view.View
import adapter.DelegateAdapter
import app.threadlist.ContentViewState
import app.threadlist.LoadingViewState
import app.threadlist.ThreadListFragment
import app.threadlist.ThreadListViewState

/**
 * Shows a screen's state ([id] 13: the thread list's) in its [adapter]: the state's items, then
 * the scroll to its target; a shown state ends the pull to refresh.
 */
class StateCallbacks(
    private val host: Any,
    private val adapter: DelegateAdapter,
    private val view: View?,
    private val id: Int,
) : (ThreadListViewState) -> Unit {
    override fun invoke(value: ThreadListViewState) {
        val fragment = host as ThreadListFragment
        adapter.submitList(value.items) {
            val target = (value as? ContentViewState)?.scrollTarget
            if (target != null) fragment.requireRecyclerView().scrollToPosition(target.index)
        }
        if (value !is LoadingViewState) fragment.swipeRefreshLayoutDelegate.layout.isRefreshing = false
    }
}
