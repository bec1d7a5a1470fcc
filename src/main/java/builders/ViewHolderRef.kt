package builders

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/** The pull-to-refresh of a list: pulling [refreshView] down runs [onRefresh]. */
class ViewHolderRef(val refreshView: SwipeRefreshLayout, onRefresh: () -> Any?) {
    init {
        refreshView.setOnRefreshListener { onRefresh() }
    }
}
