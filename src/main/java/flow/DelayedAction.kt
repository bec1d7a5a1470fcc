/*
 * Coroutine block that emits `delayMillis` once into `delayEvents.io` and suspends if that emit
 * suspends.
 */
package flow

import kotlinx.coroutines.CoroutineScope

class DelayedAction(private val delayEvents: DelayEvents, private val delayMillis: Long) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delayEvents.io.emit(delayMillis)
    }
}
