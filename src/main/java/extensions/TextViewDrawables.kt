package extensions

import android.graphics.drawable.Drawable
import android.widget.TextView

/** Puts [start] before the text and [end] after it, as the layout direction reads. */
fun TextView.applyRelativeDrawables(start: Drawable? = null, end: Drawable? = null) {
    setCompoundDrawablesRelativeWithIntrinsicBounds(start, null, end, null)
}
