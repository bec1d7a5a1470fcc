/*
 * Holds a group row's thumbnail, title, subtitle and badge views, each looked up once by id when
 * the holder is created.
 */
package groupdisplay

import androidx.recyclerview.widget.RecyclerView.ViewHolder
import android.view.View
import android.widget.ImageView
import android.widget.TextView

class GroupImageViewHolder(view: View) : ViewHolder(view) {
    val thumbnail: ImageView = view.findViewById(R.id.img_thumbnail)
    val titleView: TextView = view.findViewById(R.id.txt_title)
    val subtitleView: TextView = view.findViewById(R.id.txt_subtitle)
    val badge: ImageView = view.findViewById(R.id.img_badge)
}
