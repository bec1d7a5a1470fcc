package adapter

import androidx.lifecycle.Observer
import app.threaddetail.callbacks.EventDispatcher
import events.UserActivityEventDispatcher

/**
 * Hands what a screen's LiveData holds on, picked by [kind]: 1 to the privacy choices screen's
 * [EventDispatcher], 22 to the screen's [UserActivityEventDispatcher].
 */
class AdapterObserver(private val eventDispatcher: Any, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            1 -> (eventDispatcher as EventDispatcher).dispatch(value!!)
            22 -> (eventDispatcher as UserActivityEventDispatcher).dispatch(value)
            else -> throw IllegalArgumentException("No observer of kind $kind")
        }
    }
}
