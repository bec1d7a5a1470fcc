/*
 * Holds a list row's icon, label and button, each found by id once when the holder is created.
 */
package app.main

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

class ButtonViewHolder(view: View) : ViewHolder(view) {
    val iconView: ImageView = view.findViewById(R.id.icon)
    val labelView: TextView = view.findViewById(R.id.label)
    val button: Button = view.findViewById(R.id.button)
}
