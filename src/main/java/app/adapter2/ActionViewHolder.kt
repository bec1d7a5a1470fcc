/*
 * Holds the child views of an action row, looked up once when the holder is created, and gives the
 * title and icon to RecentActivityViewHolder through getTextView and getImageView.
 */
package app.adapter2

import android.view.View
import android.widget.ImageView
import android.widget.TextView

class ActionViewHolder(itemView: View) : RecentActivityViewHolder(itemView) {
    val iconView: ImageView = itemView.findViewById(R.id.action_image)
    val titleView: TextView = itemView.findViewById(R.id.action_title)
    val subtitleView: TextView = itemView.findViewById(R.id.action_subtitle)
    val detailView: TextView = itemView.findViewById(R.id.action_detail)
    val footerView: TextView = itemView.findViewById(R.id.action_footer)

    override fun getTextView(): TextView = titleView

    override fun getImageView(): ImageView = iconView
}
