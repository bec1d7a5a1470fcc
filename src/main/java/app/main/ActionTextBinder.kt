/*
 * Applies an optional text color from a CommentFormState to a TextView; it is passed as the
 * styling callback to bindTextOrHide.
 */
package app.main

import android.widget.TextView
import app.ui.applyTextColor
import com.pelnono.presentation.threaddetail.CommentFormState

internal class ActionTextBinder(
    private val model: CommentFormState,
    private val variant: Int
) : Function1<TextView, Unit> {

    override fun invoke(textView: TextView) {
        // Variant 0 uses scoreTextColor, and any other value uses nameTextColor; a null color
        // leaves the view's current color unchanged.
        when (variant) {
            0 -> {
                val color = model.scoreTextColor
                if (color != null) {
                    textView.applyTextColor(color)
                }
            }
            else -> {
                val color = model.nameTextColor
                if (color != null) {
                    textView.applyTextColor(color)
                }
            }
        }
    }
}
