package insets

import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnAttach
import app.result.EdgeSide
import java.util.EnumSet

/**
 * Adds the system bars' insets on [sides] to the view's margins once it is attached, on top of the
 * margins it had; the view's own insets listener (its padding) stays as it is.
 */
fun View.applyWindowInsetsMargin(sides: EnumSet<EdgeSide>) {
    doOnAttach { view ->
        val bars = ViewCompat.getRootWindowInsets(view)?.getInsets(WindowInsetsCompat.Type.systemBars()) ?: return@doOnAttach
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return@doOnAttach
        params.setMargins(
            params.leftMargin + if (EdgeSide.LEFT in sides) bars.left else 0,
            params.topMargin + if (EdgeSide.TOP in sides) bars.top else 0,
            params.rightMargin + if (EdgeSide.RIGHT in sides) bars.right else 0,
            params.bottomMargin + if (EdgeSide.BOTTOM in sides) bars.bottom else 0,
        )
        view.layoutParams = params
    }
}
