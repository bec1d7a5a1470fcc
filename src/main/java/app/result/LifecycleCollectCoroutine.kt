/*
 * Collects the flow while the owner's lifecycle is at least the given state, restarting on each
 * re-entry; this action cannot suspend.
 */
package app.result

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.Flow

suspend fun <T> Flow<T>.lifecycleCollectCoroutine(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    action: (T) -> Unit
) {
    owner.lifecycle.repeatOnLifecycle(
        state
    ) {
        collect { action(it) }
    }
}
