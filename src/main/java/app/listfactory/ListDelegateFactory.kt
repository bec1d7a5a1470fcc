package app.listfactory

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import adapter.DelegateAdapter
import app.display.model.SuggestionListBase
import app.list.state.ListItem
import app.listitem.ItemDelegate
import app.listtype.HorizontalListType

/** Makes the delegates of the horizontal lists shown between threads. */
class ListDelegateFactory {
    /**
     * A horizontal list of [type], its items shown by [adapter]; [onShown] hears of the list, [pool]
     * shares its recycled views, [itemWidth] sizes its items from the list's view. [onSeeAll] goes
     * unused: the row has no see-all control.
     */
    fun createHorizontalListDelegate(
        type: HorizontalListType,
        adapter: DelegateAdapter,
        onShown: (() -> Any?)?,
        onSeeAll: (() -> Any?)?,
        pool: RecyclerView.RecycledViewPool?,
        itemWidth: ((Any?, Any?) -> Any)?,
        delegateSelector: Any?,
    ): ItemDelegate = HorizontalListDelegate(adapter, onShown, pool, itemWidth)
}

/** A row that holds a horizontal list of suggestions, shown by [adapter], each [itemWidth] wide when given. */
class HorizontalListDelegate(
    private val adapter: DelegateAdapter,
    private val onShown: (() -> Any?)?,
    private val pool: RecyclerView.RecycledViewPool?,
    private val itemWidth: ((Any?, Any?) -> Any)?,
) : ItemDelegate(R.layout.list_horizontal) {
    private val viewId = app.delegate.DelegateViewIds.next()

    override fun getViewId(): Int = viewId

    override fun newViewHolder(view: View): ViewHolder = object : ViewHolder(view) {}

    override fun onViewHolderCreated(viewHolder: ViewHolder) {
        val list = viewHolder.itemView.findViewById<RecyclerView>(R.id.list_horizontal_list)
        list.layoutManager = LinearLayoutManager(list.context, LinearLayoutManager.HORIZONTAL, false)
        pool?.let { list.setRecycledViewPool(it) }
        list.adapter = adapter
        itemWidth?.let { width ->
            list.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
                override fun onChildViewAttachedToWindow(view: View) {
                    view.layoutParams.width = width(list, view) as Int
                }

                override fun onChildViewDetachedFromWindow(view: View) {}
            })
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun bindViewHolder(viewHolder: ViewHolder, model: ListItem) {
        adapter.submitList((model as SuggestionListBase).itemList as List<ListItem>)
        onShown?.invoke()
    }
}
