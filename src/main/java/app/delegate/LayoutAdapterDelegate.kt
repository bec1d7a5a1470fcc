package app.delegate

import android.view.View
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.list.state.ListItem
import app.listitem.ItemDelegate

/** Shows items that have nothing to bind (the placeholders of loading lists) with the layout [layoutRes]. */
class LayoutAdapterDelegate(layoutRes: Int, private val viewType: Int) : ItemDelegate(layoutRes) {
    override fun getViewId(): Int = viewType

    override fun newViewHolder(view: View): ViewHolder = object : ViewHolder(view) {}

    override fun bindViewHolder(viewHolder: ViewHolder, model: ListItem) {
        (model as? app.thread.model.SearchResultCountDisplayModel)?.let {
            (viewHolder.itemView as? android.widget.TextView)?.text =
                viewHolder.itemView.resources.getQuantityString(R.plurals.search_result_count, it.count, it.count)
        }
    }
}
