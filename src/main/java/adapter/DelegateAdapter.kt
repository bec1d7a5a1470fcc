/*
 * Routes each ListItem to a delegate chosen by the item's class. getItemViewType maps the item's
 * runtime class to a view type through `delegates`, and creating, binding, attaching, detaching
 * and recycling each look up the delegate for the holder's view type and forward the call to it.
 * Stable ids come from ListItem.id. When a `pagedAdapter` is supplied, each bind also launches an
 * EventEmitter on its scope.
 */
package adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.listitem.ItemDelegate as AdapterDelegate

import app.list.state.ListItem

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import app.adapter.delegates.AdapterDelegatesManager as TaggedHolder

import app.adapter.delegates.ListItemDiffCallback

import app.dispatch2.ScopedFactory

/**
 * `onItemClicked` is handed to ListAdapter as its item diff callback.
 */
class DelegateAdapter(
    private val delegates: TaggedHolder,
    onItemClicked: ListItemDiffCallback,
    private val pagedAdapter: ScopedFactory?
) : ListAdapter<ListItem, RecyclerView.ViewHolder>(onItemClicked) {
    companion object {

        @JvmStatic
        fun throwMissingDelegate(i: Int): Nothing {
            throw RuntimeException("No `AdapterDelegate` found for view type " + i + "!")
        }

    }

    /**
     * Set only in init, where it becomes true; it gates the bind-event launch in onBindViewHolder.
     */
    private var isPagedListEnabled: Boolean

    init {
        // Stable ids must be set before RecyclerView registers an observer, which is why this
        // happens at construction.
        this.setHasStableIds(true)
        this.isPagedListEnabled = true
    }

    override fun getItemId(position: Int): Long = this.getItem(position).id

    override fun getItemViewType(position: Int): Int {
        val itemClass = this.getItem(position)::class
        val viewType: Int? = this.delegates.getValueFor(itemClass)
        if (viewType == null) {
            throw RuntimeException("Could not determine view type for item at position " + position + "! Did you forget to associate an `AdapterDelegate` with `" + itemClass.simpleName + "`?")
        }
        return viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (this.isPagedListEnabled) {
            val pagedAdapter = this.pagedAdapter
            if (pagedAdapter != null) {
                // The count is read now, at bind time. The event therefore carries the size the
                // list had when this row was bound, not the size it has when the coroutine runs.
                val itemCount = this.itemCount
                (pagedAdapter.scope as CoroutineScope).launch(
                    Dispatchers.Main.immediate,
                    block = EventEmitter(pagedAdapter, position, itemCount)
                )
            }
        }

        // The view type is taken from the holder, so it matches the holder that was created rather
        // than a type recomputed from the item.
        val delegate: AdapterDelegate = this.delegates.getDelegate(holder.itemViewType) ?: throwMissingDelegate(holder.itemViewType)
        delegate.bindViewHolder(holder, getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val delegate: AdapterDelegate? = this.delegates.getDelegate(viewType)
        if (delegate != null) {
            val viewHolder = delegate.createViewHolder(parent)
            if (viewHolder != null) {
                return viewHolder
            }
        }

        // Reached both when no delegate exists and when the delegate returns a null holder.
        throwMissingDelegate(viewType)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        val delegate: AdapterDelegate = this.delegates.getDelegate(holder.itemViewType) ?: throwMissingDelegate(holder.itemViewType)
        delegate.onViewHolderAttached(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        val delegate: AdapterDelegate = this.delegates.getDelegate(holder.itemViewType) ?: throwMissingDelegate(holder.itemViewType)
        delegate.onViewHolderDetached(holder)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        val delegate: AdapterDelegate = this.delegates.getDelegate(holder.itemViewType) ?: throwMissingDelegate(holder.itemViewType)
        delegate.onViewHolderRecycled(holder)
    }

    /**
     * Widens ListAdapter's protected getItem to public and turns a null entry into a
     * RuntimeException.
     */
    public override fun getItem(position: Int): ListItem = super.getItem(position) ?: throw RuntimeException("Tried to access item at position " + position + " but found `null`!")

}
