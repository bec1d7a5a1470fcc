/*
 * Holds a row container and a title view, looked up once by the same ids ButtonViewHolder2 uses.
 */
package app.main

import android.view.View
import android.widget.TextView

class SimpleViewHolder(view: View) : TextViewHolder2(view) {
    val container: View
    val titleView3: TextView

    init {
        view.findViewById<View>(2131297710).also { container = it }
        view.findViewById<TextView>(2131297709).also { titleView3 = it }
    }
}
