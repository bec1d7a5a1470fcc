/*
 * Sets a view's padding from the given insets, keeping the current padding for any null side, then
 * requests a new layout.
 */
package app.result

import android.view.View

internal class PaddingInsetsApplier : InsetsSetter {
    override fun invoke(
        view: View,
        left: Int?,
        top: Int?,
        right: Int?,
        bottom: Int?,
    ) {
        view.setPadding(
            left ?: view.paddingLeft,
            top ?: view.paddingTop,
            right ?: view.paddingRight,
            bottom ?: view.paddingBottom,
        )
        view.requestLayout()
    }
}
