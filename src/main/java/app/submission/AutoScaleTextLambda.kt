/*
 * Packs text, modifier, line count, the `a` value of p4 and a style into one ScaledText.
 */
package app.submission

import app.text.ScaledText

/**
 * Uses a smaller font for texts of 14 or more characters.
 */
object AutoScaleTextLambda : Function5<String, n0.o_2, Int, u0.v_2, V0.M_2, ScaledText> {
    override fun invoke(p1: String, p2: n0.o_2, p3: Int, p4: u0.v_2, p5: V0.M_2): ScaledText {
        val text: String = p1
        val modifier: n0.o_2 = p2
        val maxLines: Int = p3
        val color: Long = p4.a
        var style: V0.M_2 = p5
        // At 14 or more characters (13 keeps p5 as given), the style is replaced by V0.M_2.a
        // applied to it with o4.f_2.I(10).
        if (text.length >= 14) {
            androidx.compose.foundation.layout.a_2.n(modifier, 0.0f, 6, 1)
            style = V0.M_2.a(style, 0L, o4.f_2.I(10), null, null, 0L, 0L, null, null, 16777213)
        }
        return ScaledText(text, modifier, maxLines, color, style)
    }
}
