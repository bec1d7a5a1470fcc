/*
 * Acts as its own lifecycle owner that follows a host lifecycle. Host start and resume move it to
 * started, and host pause moves it to stopped. LiveData observers registered with this owner are
 * therefore active only in that window, and all of them are removed on host destroy.
 */
package app.effect2

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.LiveData

internal class LiveDataCleaner(
    lifecycle: Lifecycle,
    private val liveDataToClean: LiveData<*>
) : LifecycleOwner, DefaultLifecycleObserver {
    /**
     * This registry is the owner's own lifecycle, separate from the host's.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)

    /**
     * Registering in init means the host drives this object from construction.
     */
    init {
        lifecycle.addObserver(this)
    }

    /**
     * This only removes observers registered with this owner, not those of other owners.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        liveDataToClean.removeObservers(this)
    }

    override fun onStart(owner: LifecycleOwner) {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override fun onResume(owner: LifecycleOwner) {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    /**
     * ON_STOP drops the registry to created, which makes its LiveData observers inactive.
     */
    override fun onPause(owner: LifecycleOwner) {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    }
}
