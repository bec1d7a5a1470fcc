/*
 * Caches two image views and two text views of a thread row, so ThreadItemDelegate can bind them
 * without searching the layout again.
 */
package app.main

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class ImageTextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    public val image: ImageView = itemView.findViewById(2131296866)
    public val title: TextView = itemView.findViewById(2131296869)
    public val subtitle: TextView
    public val thumbnail: ImageView

    init {
        subtitle = itemView.findViewById(2131296865)
        thumbnail = itemView.findViewById(2131296862)
    }
}
