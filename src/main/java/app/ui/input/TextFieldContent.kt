/*
 * Provides composable bodies for text input, picked by kind. Kinds 0 and 1 build a layout node
 * around the inner text field. While the String in textState is empty, they first draw a themed
 * placeholder whose resource depends on kind. Kind 2 lays out a BalloonLayouts body with a
 * remembered semantics callback, and its content reads the same textState. Other kinds expect
 * textState to hold a SuccessResult and show its suggestion description in the palette text
 * colour.
 */
package app.ui.input

import android.content.Context
import android.view.ContextThemeWrapper
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.submission2.SuccessResult
import app.theme.ThemeMode
import app.theme.ThemedPalette
import app.threaddetail.callbacks.StateMapper
import app.ui.balloon.BalloonContentLambda
import app.ui.balloon.BalloonLayouts
import app.ui.balloon.BalloonScope

class TextFieldContent(val textState: a0.X_2, val kind: Int) : Function3<Any?, a0.p_2, Int, Unit> {
    override fun invoke(value: Any?, composer: a0.p_2, changed: Int) {
        when (kind) {
            0, 1 -> {
                val innerTextField = value as Function2<a0.p_2, Int, Any?>
                // Here composer.h decides the bits: changed 0 with h true yields dirty 4, and bits
                // already present in changed are kept as they are.
                val dirty = if ((changed and 6) == 0) changed or (if (composer.h(innerTextField)) 4 else 2) else changed
                if ((dirty and 0x13) == 18 && composer.x()) {
                    composer.L()
                } else {
                    val modifier = n0.l.a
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
                    if (composer.O || composer.G() != compositeKeyHash) {
                        p.C_2.o(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    a0.e_2.S(M0.j_2.d, composer, materialized)
                    // The number passed to R differs per kind. This R is matched by the p(false)
                    // after the placeholder block, which runs whether or not the text is empty.
                    composer.R(if (kind == 0) -95196127 else 1661363962)
                    // Placeholder shown while the field is empty.
                    if ((textState.getValue() as String).length == 0) {
                        composer.R(-493328921)
                        val localContext = AndroidCompositionLocals_androidKt.b
                        // The palette is built from a context wrapped with a fixed theme resource
                        // and from the current ThemeMode. The same R and p(false) pair surrounds
                        // it as in the last branch.
                        val colors = ThemedPalette(
                            localContext.a(ContextThemeWrapper(composer.k(localContext) as Context, 2131952379)).e as Context,
                            ThemeMode.current(composer),
                        )
                        composer.p(false)
                        val fontSize = o4.f_2.I(14)
                        val placeholder = h3.e_2.H(if (kind == 0) 2131887545 else 2131887565, composer)
                        S.O1_2.b(
                            placeholder, null, colors.hintColor, fontSize, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                            composer, 3072, 0, 131058,
                        )
                    }
                    composer.p(false)
                    // The inner field is invoked on every pass, after any placeholder, with dirty
                    // masked to bits 1–3.
                    innerTextField.invoke(composer, dirty and 0xe)
                    composer.p(true)
                }
                return
            }
            2 -> {
                value as BalloonScope
                // Kind 2 reads changed unmodified: changed 16 gives 16 and 0x11 = 16, so the L
                // branch is possible, while changed 17 runs the body.
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    val modifier = n0.l.a
                    composer.R(-829360011)
                    var remembered = composer.G()
                    // A new StateMapper(16) is made and stored through b0 only when composer.G()
                    // returns the a0.l.a sentinel. Otherwise the value G() returned is used.
                    if (remembered === a0.l.a) {
                        remembered = StateMapper(16)
                        composer.b0(remembered)
                    }
                    val semantics = remembered as Function1<Any?, Unit>
                    composer.p(false)
                    BalloonLayouts.body(
                        T0.k_2.a(modifier, false, semantics),
                        i0.b_2.b(1986328809, BalloonContentLambda(textState, 0), composer),
                        composer,
                        48,
                    )
                }
                return
            }
            else -> {
                value as G.c_2
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    val modifier = androidx.compose.foundation.layout.c_2.d(n0.l.a, 1.0f)
                    // An empty string is shown when the state is not a SuccessResult or when the
                    // suggestion or its description is null.
                    val description = (textState.getValue() as? SuccessResult)?.suggestion?.description.orEmpty()
                    val style = (composer.k(S.Q1.b) as S.P1_2).i
                    composer.R(-493328921)
                    val localContext = AndroidCompositionLocals_androidKt.b
                    val colors = ThemedPalette(
                        localContext.a(ContextThemeWrapper(composer.k(localContext) as Context, 2131952379)).e as Context,
                        ThemeMode.current(composer),
                    )
                    composer.p(false)
                    X.I2_2.a(
                        description, modifier, colors.textColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, style,
                        composer, 48, 0, 65528,
                    )
                }
            }
        }
    }
}
