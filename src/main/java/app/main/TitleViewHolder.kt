/*
 * Holds the title TextView of a list row, looked up once at construction.
 */
package app.main

import android.view.View
import android.widget.TextView

class TitleViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
    val title: TextView = itemView.findViewById(R.id.message_detail_title)
}
