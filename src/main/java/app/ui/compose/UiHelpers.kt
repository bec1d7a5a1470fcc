package app.ui.compose

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.result.EdgeSide
import java.util.EnumSet

/**
 * Pads the view by the system bars' insets on [sides], on top of the padding it had when this was
 * called; the other sides keep their padding. With [consume] the insets stop at this view.
 */
@JvmOverloads
fun View.applyWindowInsetsPadding(sides: EnumSet<EdgeSide>, consume: Boolean = false) {
    val left = paddingLeft
    val top = paddingTop
    val right = paddingRight
    val bottom = paddingBottom
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.setPadding(
            left + if (EdgeSide.LEFT in sides) bars.left else 0,
            top + if (EdgeSide.TOP in sides) bars.top else 0,
            right + if (EdgeSide.RIGHT in sides) bars.right else 0,
            bottom + if (EdgeSide.BOTTOM in sides) bars.bottom else 0,
        )
        if (consume) WindowInsetsCompat.CONSUMED else insets
    }
    ViewCompat.requestApplyInsets(this)
}
