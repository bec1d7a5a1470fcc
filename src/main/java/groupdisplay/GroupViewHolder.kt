/*
 * Looks up a group row's thumbnail, title and subtitle views once at creation; unlike
 * GroupImageViewHolder it has no badge view.
 */
package groupdisplay

import androidx.recyclerview.widget.RecyclerView.ViewHolder
import android.view.View
import android.widget.ImageView
import android.widget.TextView

/**
 * A view holder for group display items.
 */
internal class GroupViewHolder(view: View) : ViewHolder(view) {
    val thumbnail: ImageView = view.findViewById(R.id.img_thumbnail)
    val titleView: TextView = view.findViewById(R.id.txt_title)
    val subtitleView: TextView = view.findViewById(R.id.txt_subtitle)
}
