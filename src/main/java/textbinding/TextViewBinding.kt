package textbinding

import android.widget.TextView

/** A text view that a value is shown in. */
class TextViewBinding(@JvmField val textView: TextView)
