/*
 * Caches the card, image, title and subtitle views of an image card row, found once at
 * construction so each later bind reuses them without searching the view tree.
 */
package app.useractivity

import androidx.recyclerview.widget.RecyclerView.ViewHolder
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.card.MaterialCardView

class ImageCardViewHolder(view: View) : ViewHolder(view) {
    val cardView: MaterialCardView = view.findViewById(2131296641)
    val imageView: ImageView = view.findViewById(2131297434)
    val titleView: TextView = view.findViewById(2131297435)
    val subtitleView: TextView = view.findViewById(2131297433)
}
