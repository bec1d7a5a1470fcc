package listitem

import android.os.Handler
import android.view.View
import app.dispatch3.ComponentHolder

/** Kind 26: shows [holder]'s view while the value is true (a busy state), through [handle]'s queue. */
class ReactionHandler(val kind: Int, private val holder: ComponentHolder?, private val handle: Handler) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val view = holder?.view ?: return
        handle.post { view.visibility = if (value == true) View.VISIBLE else View.GONE }
    }
}
