package app.refresh

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/** Runs [onRefresh] when the user pulls [layout] down, and keeps the offset its spinner ends at. */
class SwipeRefreshLayoutDelegate(val layout: SwipeRefreshLayout, onRefresh: () -> Any) {
    /** The spinner's end offset before any bar was put above the list. */
    val progressViewEndOffset: Int = layout.progressViewEndOffset

    init {
        layout.setOnRefreshListener { onRefresh() }
    }
}
