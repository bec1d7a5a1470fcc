package adapter

import androidx.lifecycle.Observer
import events.UserActivityEventDispatcher

/** Hands what a screen's LiveData holds on, picked by [kind]: 22 to the screen's [UserActivityEventDispatcher]. */
class AdapterObserver(private val target: Any, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            22 -> (target as UserActivityEventDispatcher).dispatch(value)
            else -> throw IllegalArgumentException("No observer of kind $kind")
        }
    }
}
