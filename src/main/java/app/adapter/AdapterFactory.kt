package app.adapter

import adapter.DelegateAdapter
import app.adapter.delegates.AdapterDelegatesManager
import app.adapter.delegates.ListItemDiffCallback
import app.dispatch2.ScopedFactory
import kotlinx.coroutines.MainScope

/** Makes the adapters of lists: their items shown by the [AdapterDelegatesManager]'s delegates. */
class AdapterFactory {
    /** An adapter over [delegates]; [onBind], when given, is told each position bound (for paging). */
    fun create(delegates: AdapterDelegatesManager, onBind: ((Int, Int) -> Unit)? = null): DelegateAdapter =
        DelegateAdapter(delegates, ListItemDiffCallback, onBind?.let { ScopedFactory(MainScope(), it) })
}
