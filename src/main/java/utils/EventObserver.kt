package utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * Hands the first value of [source] to [onEvent], then stops observing it: each observer (one per
 * screen instance) gets the event once, and a new screen instance gets it again.
 */
class EventObserver<T : Any>(private val source: LiveData<T>, private val onEvent: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) {
        source.removeObserver(this)
        onEvent(value)
    }
}
