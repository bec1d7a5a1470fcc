package app.feed.items

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Base view holder for common adapter item types.
 */
abstract class BaseItemViewHolder(
  view: View,
) : RecyclerView.ViewHolder(view) {
  /**
   * Every subclass layout must contain both ids, since the shared bind writes to each.
   */
  val iconView: ImageView = view.findViewById(R.id.item_icon)
  val labelView: TextView = view.findViewById(R.id.primary_label)
}
