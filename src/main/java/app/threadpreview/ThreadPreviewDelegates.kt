package app.threadpreview

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.image.AppImageLoader
import app.list.state.ListItem
import app.listitem.ItemDelegate
import app.useractivity.ThreadPreview

/**
 * The thread a row is about, shown inside the row: its title; [onShown] is told the thread's id each
 * time it is bound, [onClick] (when given) when it is tapped.
 */
abstract class ThreadPreviewDelegate(
    val imageLoader: AppImageLoader,
    private val onShown: (Long) -> Unit,
    private val onClick: ((Long) -> Unit)?,
    val isCompact: Boolean,
) : ItemDelegate(R.layout.item_user_activity_thread_preview) {
    override fun getViewId(): Int = R.layout.item_user_activity_thread_preview

    override fun newViewHolder(view: View): ViewHolder = object : ViewHolder(view) {}

    override fun bindViewHolder(viewHolder: ViewHolder, model: ListItem) {
        val preview = model as ThreadPreview
        val title = viewHolder.itemView.findViewById<TextView>(R.id.user_activity_thread_title)
        title.text = preview.title
        title.maxLines = if (isCompact) 1 else 3
        onClick?.let { click -> viewHolder.itemView.setOnClickListener { click(preview.id) } }
        onShown(preview.id)
    }
}

/** The deal a row is about. */
class DealPreviewDelegate(imageLoader: AppImageLoader, onShown: (Long) -> Unit, onClick: ((Long) -> Unit)?, isCompact: Boolean) :
    ThreadPreviewDelegate(imageLoader, onShown, onClick, isCompact)

/** The discussion a row is about. */
class DiscussionPreviewDelegate(imageLoader: AppImageLoader, onShown: (Long) -> Unit, onClick: ((Long) -> Unit)?, isCompact: Boolean) :
    ThreadPreviewDelegate(imageLoader, onShown, onClick, isCompact)
