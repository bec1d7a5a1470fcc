/*
 * Holds a list row's view and finds its language label once, at construction.
 */
package app.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

class LanguageViewHolder(view: View) : ViewHolder(view) {
    val label: TextView = view.findViewById(R.id.language_label)
}
