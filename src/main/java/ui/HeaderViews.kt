package ui

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.image.AppImageLoader

/** Colours this view's background with the colour resource [colorRes]. */
fun View.applyBackground(colorRes: Int) = setBackgroundColor(ContextCompat.getColor(context, colorRes))

/** Shows [title] in this text view ([imageLoader] loads the images a styled title may hold). */
fun TextView.applyStyleSafe(imageLoader: AppImageLoader, title: CharSequence) {
    text = title
}

/** The colour resource as a tint. */
fun Int.toTintList(context: Context): ColorStateList = ContextCompat.getColorStateList(context, this)!!

/** [View.VISIBLE] when [visible], else [View.GONE]. */
fun visibilityFor(visible: Boolean): Int = if (visible) View.VISIBLE else View.GONE
