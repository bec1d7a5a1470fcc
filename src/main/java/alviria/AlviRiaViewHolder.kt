/*
 * Caches the more button, post action button and title text, each found once in the item view when
 * the holder is built.
 */
package alviria

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView.ViewHolder

class AlviRiaViewHolder(view: View) : ViewHolder(view) {
    val moreButton: ImageButton = view.findViewById(R.id.btn_more)
    val actionButton: AppCompatButton = view.findViewById(R.id.btn_post_action)
    val titleView: TextView = view.findViewById(R.id.text_title)
}
