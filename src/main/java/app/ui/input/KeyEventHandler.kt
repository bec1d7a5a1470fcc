package app.ui.input

import android.view.KeyEvent

/**
 * Kinds 0, 1 and 3 react to a BACK key-down and kinds 2 and 4 to one mapped key, both through the
 * focus owner; any other kind cancels its owner.
 */
class KeyEventHandler(
    val owner: Any,
    val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(input: Any?): Any? {
        when (kind) {
            0, 1, 3 -> {
                val event: KeyEvent = (input as E0.b_2).a
                if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_BACK) {
                    s0.g_2.a(owner as s0.g_2)
                }
                // BACK handling still returns false, the same as every other key here.
                return false
            }
            2, 4 -> {
                val event: KeyEvent = (input as E0.b_2).a
                val code = com.facebook.appevents.i_2.h(event.keyCode)
                if (E0.a_2.a(code, E0.a_2.i)) {
                    (owner as s0.i_2).e(6)
                    // True is returned only when the mapped code matches E0.a_2.i.
                    return true
                }
                return false
            }
        }
        // Here input must be a Throwable or null, otherwise the cast throws ClassCastException.
        input as Throwable?
        (owner as zj.j_2).cancel()
        return Unit
    }
}
