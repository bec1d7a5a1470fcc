/*
 * Chooses a view id and an inflation context by type: 0 takes the first id and any other value the
 * second. Only type 1 inflates under its own theme.
 */
package app.main

import android.content.Context
import android.view.ViewGroup
import coil.target.RequestTarget

class TitleDelegate(
    factory: RequestTarget,
    callback: Callback,
    type: Int
) : AbstractDisplayDelegate(factory, callback, 0) {

    val type: Int

    init {
        this.type = type
    }

    override fun getViewId(): Int {
        return when (this.type) {
            0 -> 2131296451
            else -> 2131296452
        }
    }

    /**
     * Types other than 1, including 0 and 2, fall back to the base context.
     */
    override fun createContext(parent: ViewGroup): Context {
        return when (this.type) {
            1 -> {
                ThemedContext(parent.context, 2131952504)
            }
            else -> super.createContext(parent)
        }
    }
}
