package app.threaddetail.callbacks

import androidx.recyclerview.widget.RecyclerView

/** Brings [recyclerView] back to its first row when rows are put in before [position] (new suggestions replace old ones). */
class ScrollToStartAdapterDataObserver(private val recyclerView: RecyclerView, private val position: Int) : RecyclerView.AdapterDataObserver() {
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        if (positionStart <= position) recyclerView.scrollToPosition(position)
    }
}
