/*
 * Applies insets to a view's margins. Each non-null side is passed to offsetIf together with the
 * margin the view had before the call and the consumeInsets flag. A null side keeps its current
 * margin.
 */
package app.result

import android.view.View
import android.view.ViewGroup
import app.ui.compose.offsetIf

internal class MarginInsetsApplier(
    private val consumeInsets: Boolean,
) : InsetsSetter {
    override fun invoke(
        view: View,
        left: Int?,
        top: Int?,
        right: Int?,
        bottom: Int?,
    ) {
        // Margins are read before any is changed, and layout params that are not
        // MarginLayoutParams read as 0 here. The cast that follows requires MarginLayoutParams and
        // throws otherwise.
        val (initialLeft, initialTop, initialRight, initialBottom) = listOf(
            (view.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0,
            (view.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0,
            (view.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0,
            (view.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0,
        )
        (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
            leftMargin = left?.offsetIf(initialLeft, consumeInsets)
                ?: (view.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0
            topMargin = top?.offsetIf(initialTop, consumeInsets)
                ?: (view.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
            rightMargin = right?.offsetIf(initialRight, consumeInsets)
                ?: (view.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0
            bottomMargin = bottom?.offsetIf(initialBottom, consumeInsets)
                ?: (view.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
            // Reassigning the params makes the view lay out again with the new margins.
            view.layoutParams = this
        }
    }
}
