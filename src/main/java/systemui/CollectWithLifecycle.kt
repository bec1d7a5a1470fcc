@file:JvmName("CollectWithLifecycle")

package systemui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/** Collects [flow] into [block] while [owner] is at least [state], and again each time it comes back to it. */
fun <T> collectWithLifecycle(owner: LifecycleOwner, state: Lifecycle.State, flow: Flow<T>, block: suspend (T) -> Unit): Job =
    owner.lifecycleScope.launch {
        owner.lifecycle.repeatOnLifecycle(state) { flow.collect { block(it) } }
    }

/** Hands each value of [flow] to [block] while this owner is at least [state]. */
fun <T> LifecycleOwner.collectWithLifecycle(state: Lifecycle.State, flow: Flow<T>, block: (T) -> Unit): Job =
    collectWithLifecycle(this, state, flow) { block(it) }
