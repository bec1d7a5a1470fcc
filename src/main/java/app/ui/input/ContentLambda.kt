/*
 * Renders a composable body chosen by kind. Kind 0 builds a layout node around content through
 * invokeBlock. Kind 1 casts the value to F.n0_2 and any other kind casts it to a BalloonWindow,
 * and both pass it straight to content.b. All three paths derive the same dirty flags from
 * changed, and a value that does not match its kind fails at the cast.
 */
package app.ui.input

import app.ui.balloon.BalloonWindow

class ContentLambda(
    val content: i0.a_2,
    val kind: Int,
) : Function3<Any?, a0.p_2, Int, Unit> {
    override fun invoke(value: Any?, composer: a0.p_2, changed: Int) {
        when (kind) {
            0 -> invokeBlock(value, composer, changed)
            1 -> {
                val paddingValues = value as F.n0_2
                var dirty = changed
                // Bits 1–2 are filled from composer.f only when both are clear in changed: for
                // changed 0, f false gives dirty 2 and f true gives 4.
                if ((dirty and 6) == 0) {
                    dirty = dirty or (if (composer.f(paddingValues)) 4 else 2)
                }
                // The L branch needs bits 0x10 and 0x02 set with 0x01 clear: dirty 18 gives 18 and
                // 0x13 = 18, while dirty 4 gives 0, so content.b runs.
                if ((dirty and 0x13) == 18 && composer.x()) {
                    composer.L()
                } else {
                    // Masking with 0xe forwards only bits 1 to 3, so dirty 18 passes 2.
                    content.b(paddingValues, composer, dirty and 0xe)
                }
            }
            else -> {
                val balloonWindow = value as BalloonWindow
                var dirty = changed
                if ((dirty and 6) == 0) {
                    dirty = dirty or (if (composer.f(balloonWindow)) 4 else 2)
                }
                if ((dirty and 0x13) == 18 && composer.x()) {
                    composer.L()
                } else {
                    content.b(balloonWindow, composer, dirty and 0xe)
                }
            }
        }
    }

    // Emits a box node padded by the given padding values and hosts [content] inside it.
    private fun invokeBlock(value: Any?, composer: a0.p_2, changed: Int) {
        val paddingValues = value as F.n0_2
        var dirty = changed
        if ((dirty and 6) == 0) {
            dirty = dirty or (if (composer.f(paddingValues)) 4 else 2)
        }
        if ((dirty and 0x13) == 18 && composer.x()) {
            composer.L()
        } else {
            val modifier = androidx.compose.foundation.layout.a_2.k(n0.l.a, paddingValues)
            val measurePolicy = F.s_2.e(n0.b_2.a, false)
            val compositeKeyHash = composer.P
            val localMap = composer.m()
            val materialized = n0.a_2.d(composer, modifier)
            val constructor = M0.j_2.b
            composer.V()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.e0()
            }
            a0.e_2.S(M0.j_2.f, composer, measurePolicy)
            a0.e_2.S(M0.j_2.e, composer, localMap)
            val setCompositeKeyHash = M0.j_2.g
            // The hash is rewritten when composer.O is set or when the value from composer.G()
            // differs from composer.P read above.
            if (composer.O || composer.G() != compositeKeyHash) {
                p.C_2.o(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            a0.e_2.S(M0.j_2.d, composer, materialized)
            content.invoke(composer, 0)
            composer.p(true)
        }
    }
}
