package app.dispatch2

import adapter.ItemBindEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch

/**
 * Hands the positions an adapter binds to [onBind] (with the adapter's item count), through
 * [bindEvents], in [scope].
 */
class ScopedFactory(val scope: CoroutineScope, onBind: (Int, Int) -> Unit) {
    val bindEvents = MutableStateFlow<Any?>(null)

    init {
        scope.launch {
            bindEvents.filterIsInstance<ItemBindEvent>().collect { onBind(it.position, it.itemCount) }
        }
    }
}
