/*
 * Suspends one second, then adds one to the counter unless it has already reached five.
 */
package app.gesture

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.delay

suspend fun delayedIncrement(counterState: MutableIntState) {
    delay(1000)
    if (counterState.intValue < 5) {
        counterState.intValue = counterState.intValue + 1
    }
}
