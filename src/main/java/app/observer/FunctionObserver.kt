package app.observer

import androidx.lifecycle.Observer

/** Hands each value a live data emits to [function]; [kind] tells the observers of a screen apart. */
class FunctionObserver<T>(private val function: (T) -> Unit, val kind: Int) : Observer<T> {
    override fun onChanged(value: T) = function(value)
}
