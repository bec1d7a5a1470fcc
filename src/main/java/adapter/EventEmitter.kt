/*
 * Coroutine block that writes one ItemBindEvent into the factory's `bindEvents` MutableStateFlow.
 * Because it is a state flow, a newer event overwrites one that has not been collected yet. An
 * event equal to the current value is not delivered again.
 */
package adapter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import app.dispatch2.ScopedFactory

// Publishes the bound position together with the current item count
class EventEmitter(private val delegateAdapter: ScopedFactory, private val position: Int, private val itemCount: Int) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        val bindEvents = delegateAdapter.bindEvents as MutableStateFlow<Any?>
        bindEvents.emit(ItemBindEvent(this.position, this.itemCount))
    }
}
