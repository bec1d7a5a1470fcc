/*
 * Coroutine block that collects the factory's `bindEvents` through a read-only view and passes
 * each value to a SuspendAdapter built with 1. A state flow never completes, so this collection
 * only ends when the launching scope is cancelled.
 */
package adapter

import app.adapter2.SuspendAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.buffer
import app.dispatch2.ScopedFactory

class ItemLoader(private val pagedAdapter: ScopedFactory) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        val pagedAdapter = this.pagedAdapter
        val bindEvents = pagedAdapter.bindEvents as MutableStateFlow<Any?>
        bindEvents.asStateFlow().buffer().collect(SuspendAdapter(pagedAdapter, 1))
    }

}
