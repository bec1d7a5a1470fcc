package app.adapter.delegates

import app.listitem.ItemDelegate
import kotlin.reflect.KClass

/**
 * The delegates of a list: which delegate shows each item class. An item's view type is its
 * delegate's view id, so the classes one delegate shows share a view type.
 */
class AdapterDelegatesManager(private val delegates: Map<out KClass<*>, ItemDelegate>) {
    private val byViewType: Map<Int, ItemDelegate> = delegates.values.associateBy { it.getViewId() }

    /** The view type of [itemClass]'s items, null when no delegate shows them. */
    fun getValueFor(itemClass: KClass<*>): Int? = delegates[itemClass]?.getViewId()

    fun getDelegate(viewType: Int): ItemDelegate? = byViewType[viewType]
}
