/*
 * Caches the icon and the two text views once per holder, so ListItemDelegate binds without
 * repeated findViewById lookups.
 */
package app.feed.items

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * ViewHolder for list item adapter items
 */
class ListItemViewHolder(
  view: View,
) : RecyclerView.ViewHolder(view) {
  val iconView: ImageView = view.findViewById(R.id.icon)
  val primaryText: TextView = view.findViewById(R.id.primary)
  val secondaryText: TextView = view.findViewById(R.id.secondary)
}
