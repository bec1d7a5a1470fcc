/*
 * Holds the icon, title and subtitle views of a simple row, found once at creation, and gives the
 * title and icon to RecentActivityViewHolder.
 */
package app.adapter2

import android.view.View
import android.widget.ImageView
import android.widget.TextView

class SimpleViewHolder(itemView: View) : RecentActivityViewHolder(itemView) {
    val iconView: ImageView = itemView.findViewById(R.id.simple_image)
    val titleView: TextView = itemView.findViewById(R.id.simple_title)
    val subtitleView: TextView = itemView.findViewById(R.id.simple_subtitle)

    override fun getTextView(): TextView = titleView

    override fun getImageView(): ImageView = iconView
}
