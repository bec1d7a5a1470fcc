/*
 * Adds the price, shipping, merchant and divider views to the base icon and label, all looked up
 * once when the holder is built.
 */
package app.feed.items

import android.view.View
import android.widget.TextView

/**
 * View holder for detailed view adapter items.
 */
class DetailedViewHolder(
  view: View,
) : BaseItemViewHolder(view) {
  val primaryText: TextView = view.findViewById(R.id.detailed_primary)
  val secondaryText: TextView = view.findViewById(R.id.detailed_secondary)
  val tertiaryText: TextView = view.findViewById(R.id.tertiary)
  val divider: View = view.findViewById(R.id.divider)
}
