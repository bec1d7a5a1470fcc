package app.threadlist

import android.graphics.Rect
import android.view.View
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.recyclerview.widget.RecyclerView
import app.search.filter3.SearchFilterDisplayModel

/** Keeps the list's first item below the search filter bar laid over the list. */
class SearchFilterBarDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = view.resources.getDimensionPixelSize(R.dimen.search_filter_bar_height)
        }
    }
}

/** Hides the search filter bar while the list scrolls down, unless filters are set. */
class SearchFilterBarScrollListener(bar: View?) : ScrollHideListener(bar) {
    /** Filters are set: the bar stays shown. */
    var hasActiveFilters: Boolean = false
        set(value) {
            field = value
            enabled = !value
        }
}

/** The search filter bar of a search's list: its filters button, with how many filters are set. */
@Composable
fun SearchFilterBarContent(fragment: ThreadListFragment, model: SearchFilterDisplayModel) {
    Row(Modifier.fillMaxWidth()) {
        TextButton(onClick = { fragment.openSearchFilter() }) {
            Text(stringResource(R.string.search_filter_bar_filters, model.filterCount))
        }
    }
}
