package app.result

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.DefaultLifecycleObserver

/**
 * On the first [g] callback, removes itself from [lifecycle] and runs [action].
 */
internal class OnceLifecycleObserver(
    private val lifecycle: Lifecycle,
    private val action: () -> Unit,
) : l {
    /**
     * Calls c on the lifecycle with this observer before action runs, so that call happens even if
     * action throws.
     */
    override fun g(owner: LifecycleOwner) {
        lifecycle.c(this)
        action()
    }
}
