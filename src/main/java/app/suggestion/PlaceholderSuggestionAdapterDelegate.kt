/*
 * Inflates the static placeholder layout for a suggestion that has not loaded yet; binding sets
 * nothing.
 */
package app.suggestion

import android.view.View
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.list.state.ListItem
import app.listitem.ItemDelegate

/** The grey shape of a suggestion while its list loads. */
class PlaceholderSuggestionAdapterDelegate : ItemDelegate(R.layout.keyword_alert_suggestion_placeholder) {
    /**
     * Drawn from DelegateViewIds when the instance is constructed, then kept.
     */
    private val viewId = app.delegate.DelegateViewIds.next()

    override fun getViewId(): Int = viewId
    override fun newViewHolder(view: View): ViewHolder = object : ViewHolder(view) {}
    /**
     * The model is ignored, because the placeholder layout shows nothing that depends on the data.
     */
    override fun bindViewHolder(viewHolder: ViewHolder, model: ListItem) = Unit
}
