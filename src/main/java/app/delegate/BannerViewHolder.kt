package app.delegate

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** The views of a list's banner row: an image, a title, its action and its hide button. */
class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val image: ImageView = view.findViewById(R.id.list_banner_image)
    val title: TextView = view.findViewById(R.id.list_banner_title)
    val action: Button = view.findViewById(R.id.list_banner_action)
    val hide: Button = view.findViewById(R.id.list_banner_hide)
}
