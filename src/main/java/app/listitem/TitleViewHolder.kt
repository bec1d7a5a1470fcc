/*
 * Holder that finds the title TextView once when created, so binding needs no repeated lookups.
 */
package app.listitem

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

class TitleViewHolder internal constructor(
    itemView: View,
) : ViewHolder(itemView) {

    internal val titleView: TextView = itemView.findViewById(R.id.list_item_title_view)
}
