/*
 * Holds a row's text view, found by id once; open so other holders can extend it.
 */
package app.main

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

open class TextViewHolder(view: View) : ViewHolder(view) {

    val textView: TextView = view.findViewById(R.id.text)
}
