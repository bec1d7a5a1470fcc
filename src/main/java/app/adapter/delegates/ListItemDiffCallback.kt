package app.adapter.delegates

import androidx.recyclerview.widget.DiffUtil
import app.list.state.ListItem

/** Items are the same when their class and id match, and unchanged when [ListItem.sameAs] says so. */
object ListItemDiffCallback : DiffUtil.ItemCallback<ListItem>() {
    override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean =
        oldItem.javaClass == newItem.javaClass && oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean = oldItem.sameAs(newItem)
}
