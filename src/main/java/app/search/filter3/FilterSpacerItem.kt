/*
 * Draws a horizontal divider with an equal gap above and below, ignoring all three invoke
 * arguments.
 */
package app.search.filter3

import androidx.compose.foundation.layout.c_2
import app.util.Spacer8dp
import com.facebook.appevents.i_2
import divider.Divider
import functions.ComposeFunction3
import ui.EmptyModifier

// Spaced divider shown between filter items.
object FilterSpacerItem : ComposeFunction3 {
    override fun invoke(p0: Any, p1: Any, p2: Any) {
        Spacer8dp(null)
        // Thickness is 1f and the colour comes from background_neutral_low, so it stays a
        // low-contrast rule.
        Divider(
            c_2.e(EmptyModifier, 40f),
            1f,
            i_2.n(R.color.background_neutral_low)
        )
        Spacer8dp(null)
    }
}
