/*
 * Collects the flow while the fragment's lifecycle is at least the given state, restarting each
 * time it comes back to that state, and passes every value to the suspending action.
 */
package app.result

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

suspend fun <T> Flow<T>.fragmentLifecycleCollectCoroutine(
    fragment: Fragment,
    stateTrigger: Lifecycle.State,
    action: suspend (T) -> Unit
) {
    fragment.lifecycle.repeatOnLifecycle(
        stateTrigger
    ) {
        collect { action(it) }
    }
}
