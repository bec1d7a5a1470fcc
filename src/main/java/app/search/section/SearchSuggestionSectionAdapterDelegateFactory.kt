package app.search.section

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.delegate.DelegateViewIds
import app.list.state.ListItem
import app.listitem.ItemDelegate
import com.pelnono.apps.android.R
import criteria.SearchSectionType

/** Makes the delegates of the search tab's section headers. */
class SearchSuggestionSectionAdapterDelegateFactory {
    /** A header of a [type] section: its title, and its button ([onViewAll]) when the section has one. */
    fun createSectionDelegate(type: SearchSectionType, onViewAll: (ContentItem) -> Unit): ItemDelegate = SectionHeaderDelegate(type, onViewAll)
}

/** Shows a [ContentItem]: the title (the history's own without one) and the view-all button. */
class SectionHeaderDelegate(
    private val type: SearchSectionType,
    private val onViewAll: (ContentItem) -> Unit,
) : ItemDelegate(R.layout.item_search_header) {
    private val viewId = DelegateViewIds.next()

    override fun getViewId(): Int = viewId

    override fun newViewHolder(view: View): ViewHolder = object : ViewHolder(view) {}

    override fun bindViewHolder(viewHolder: ViewHolder, model: ListItem) {
        val section = model as ContentItem
        val view = viewHolder.itemView
        view.findViewById<TextView>(R.id.list_header_title).text = section.title?.text
            ?: view.resources.getString(if (type == SearchSectionType.HISTORY) R.string.search_history_title else R.string.search_suggestions_title)
        view.findViewById<Button>(R.id.search_history_clear).apply {
            visibility = if (section.showViewAllButton) View.VISIBLE else View.GONE
            setText(R.string.search_view_all)
            setOnClickListener { onViewAll(section) }
        }
    }
}
