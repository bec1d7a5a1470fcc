/*
 * Adds the poster-name and comment-count text views to the base holder's icon and label.
 */
package app.feed.items

import android.view.View
import android.widget.TextView

class SimpleViewHolder(
  view: View,
) : BaseItemViewHolder(view) {
  val primaryText: TextView = view.findViewById(R.id.simple_primary)
  val secondaryText: TextView = view.findViewById(R.id.simple_secondary)
}
