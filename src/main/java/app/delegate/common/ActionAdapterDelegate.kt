/*
 * Binds footer rows and time frame selector rows as one text view, with a new view type for each
 * instance, and runs a single action when the row is clicked while enabled.
 */
package app.delegate.common

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.list.state.FooterBase
import app.list.state.ListItem
import app.listitem.ItemDelegate
import app.timeframe.TimeFrameSelectorDisplayModel

/**
 * A row whose click runs [action]: a list's footer (its label, clickable while its status is
 * enabled) or the time frame selector of the hottest list.
 */
class ActionAdapterDelegate(private val action: () -> Any?) : ItemDelegate(R.layout.list_action_item) {
    private val viewId = app.delegate.DelegateViewIds.next()

    override fun getViewId(): Int = viewId

    override fun newViewHolder(view: View): ViewHolder = object : ViewHolder(view) {}

    override fun bindViewHolder(viewHolder: ViewHolder, model: ListItem) {
        // The layout's root must be a TextView, or this cast throws.
        val text = viewHolder.itemView as TextView
        val resources = text.resources
        // Any other model keeps the text and enabled state the recycled view already had.
        when (model) {
            is FooterBase -> {
                text.text = resources.getString(model.label.resourceId)
                text.isEnabled = model.status.isEnabled
            }
            is TimeFrameSelectorDisplayModel -> {
                text.text = resources.getString(R.string.time_frame_selector, resources.getString(model.timeFrame.labelResId))
                text.isEnabled = true
            }
        }
    }

    override fun onViewHolderCreated(viewHolder: ViewHolder) {
        // The listener is set once per holder, and isEnabled is read at click time, so a disabled
        // footer ignores clicks.
        viewHolder.itemView.setOnClickListener { if (it.isEnabled) action() }
    }
}
