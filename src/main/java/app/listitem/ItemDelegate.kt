/*
 * Base for per-view-type RecyclerView item handlers: a subclass supplies the view id, holder
 * construction and binding, while the base inflates the given layout. createViewHolder inflates
 * without attaching, wraps the view through newViewHolder, then runs onViewHolderCreated, so
 * one-time setup happens before any bind. The lifecycle hooks do nothing unless overridden.
 */
package app.listitem

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.list.state.ListItem

abstract class ItemDelegate(
    @LayoutRes val layoutId: Int,
) {
    abstract fun getViewId(): Int
    open fun createContext(parent: ViewGroup): Context = parent.context
    abstract fun newViewHolder(view: View): ViewHolder
    abstract fun bindViewHolder(viewHolder: ViewHolder, model: ListItem)

    open fun onViewHolderCreated(viewHolder: ViewHolder) {}

    open fun onViewHolderRecycled(viewHolder: ViewHolder) {}

    open fun onViewHolderAttached(viewHolder: ViewHolder) {}

    open fun onViewHolderDetached(viewHolder: ViewHolder) {}

    public open fun createViewHolder(parent: ViewGroup): ViewHolder {
        return inflateViewHolder(parent, false)
    }

    fun inflateViewHolder(
        parent: ViewGroup,
        attachToParent: Boolean,
    ): ViewHolder {
        // Because inflation uses createContext, a subclass can inflate with a themed context
        // instead of the parent's.
        val inflater = LayoutInflater.from(createContext(parent))
        val itemView = inflater.inflate(layoutId, parent, attachToParent)
        val viewHolder = newViewHolder(itemView)
        onViewHolderCreated(viewHolder)
        return viewHolder
    }
}
