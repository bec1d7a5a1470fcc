/*
 * Looks up the icon and two text views once per holder and registers all three with one
 * GradientBinder, sharing a highlight colour and a fill colour. The image passes a
 * dl_content_small offset as its first argument; both text views pass 0.0f and set the second
 * boolean. Only the secondary view passes a non-zero last argument, the dl_content_medium offset.
 * AvatarItemDelegate later releases or refreshes this binder as the holder moves through
 * recycling.
 */
package app.feed.items

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.gradient.GradientBinder
import gradient.GradientConfig

/**
 * ViewHolder for avatar list items with gradient backgrounds
 */
class AvatarViewHolder(
  view: View,
) : RecyclerView.ViewHolder(view) {
  /**
   * Assigned once in init and holds the bindings for all three views.
   */
  val imageBinder: GradientBinder

  init {
    val imageView: ImageView = view.findViewById(R.id.icon)
    val primaryView: TextView = view.findViewById(R.id.primary)
    val secondaryView: TextView = view.findViewById(R.id.secondary)

    val ctx = view.context
    val fillColor = ctx.getColor(R.color.dl_item_fill)
    // Holds a resolved colour int from getColor, not a resource id.
    val gradientRes = ctx.getColor(R.color.dl_item_highlight)

    imageBinder =
      GradientBinder().also { g ->
        val imageRadius = ctx.resources.getDimensionPixelOffset(R.dimen.dl_content_small).toFloat()
        g.bind(
          view = imageView,
          config = GradientConfig(imageRadius, gradientRes, fillColor, true, false, false, 0, 0),
        )

        // Primary text with gradient
        g.bind(
          view = primaryView,
          config = GradientConfig(0.0f, gradientRes, fillColor, true, true, false, 0, 0),
        )

        // Secondary text with gradient and margin
        val secondaryPadding = ctx.resources.getDimensionPixelOffset(R.dimen.dl_content_medium)
        g.bind(
          view = secondaryView,
          config = GradientConfig(0.0f, gradientRes, fillColor, true, true, false, 0, secondaryPadding),
        )
      }
  }
}
