/*
 * Mirrors another lifecycle's start and stop events into a LifecycleRegistry of its own, so
 * observers bound to this owner are active only while the host is started. When the host is
 * destroyed, every observer that the given LiveData holds for this owner is removed.
 */
package com.pelnono.presentation.base

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.LiveData

/**
 * Creates a [LifecycleOwner] that will be valid between [Lifecycle.Event.ON_START] and
 * [Lifecycle.Event.ON_STOP]. It will also clean up the connected [LiveData].
 */
class ResumedLifecycleOwner(
    lifecycle: Lifecycle,
    private val liveDataToClean: LiveData<*>
) : LifecycleOwner, DefaultLifecycleObserver {

    /**
     * Its state changes only through the onStart and onStop callbacks below, while the host's
     * other events are ignored.
     */
    val lifecycleRegistry = LifecycleRegistry(this)

    init {
        // LifecycleRegistry dispatches the host's current state to a newly added observer, so if
        // the host is already started, onStart runs here at once.
        lifecycle.addObserver(this)
    }

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    override fun onCreate(source: LifecycleOwner) {
    }

    override fun onDestroy(source: LifecycleOwner) {
        // This drops only the observers registered with this owner, not those tied to other owners
        // of the same LiveData.
        liveDataToClean.removeObservers(this)
    }

    override fun onStop(source: LifecycleOwner) {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    }

    override fun onStart(source: LifecycleOwner) {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override fun onResume(source: LifecycleOwner) {
    }

    override fun onPause(source: LifecycleOwner) {
    }
}
