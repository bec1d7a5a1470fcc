package app.adapter2

import androidx.lifecycle.Observer

/** Hands each value of a stream to [handler]; [kind] names the stream (12: a screen's state). */
class ObserverAdapter<T>(private val handler: (T) -> Unit, val kind: Int) : Observer<T> {
    override fun onChanged(value: T) = handler(value)
}
