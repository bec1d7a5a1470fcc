package app.ui

import android.widget.TextView

/** Shows [text] in this text view. */
fun TextView.bindText(text: CharSequence?) {
    this.text = text
}
