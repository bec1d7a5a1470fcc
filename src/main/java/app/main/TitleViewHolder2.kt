/*
 * Holds one row's menu_item_text view, looked up once when the holder is created.
 */
package app.main

import android.view.View
import android.widget.TextView

class TitleViewHolder2(
    itemView: View,
) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
    val titleView: TextView = itemView.findViewById(R.id.menu_item_text)
}
