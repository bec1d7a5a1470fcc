/*
 * Turns reads of the list state through StateReader into a snapshotFlow and collects it with
 * StateCollector on that same state; collect suspends until cancelled.
 */
package app.submission

import androidx.compose.runtime.snapshotFlow
import adapter.StateCollector
import app.lambdas.StateReader
import kotlinx.coroutines.CoroutineScope

class CollectSuspendLambda(val state: H.A_2) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val listState = state
        snapshotFlow(StateReader(listState, 3)).collect(StateCollector(listState, 19))
    }
}
