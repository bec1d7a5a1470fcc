/*
 * Holds a list row's title, subtitle, action text and action button, each looked up by id once so
 * binding code reuses them.
 */
package app.main

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

class ActionViewHolder(view: View) : ViewHolder(view) {
    val titleView: TextView = view.findViewById(R.id.title)
    val subtitleView: TextView = view.findViewById(R.id.subtitle)
    val actionView: TextView = view.findViewById(R.id.action)
    val actionButton: ImageButton = view.findViewById(R.id.action_button)
}
