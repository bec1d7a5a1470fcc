/*
 * Holds the thread header's views, each looked up by id once when the holder is built. If an id is
 * missing from the layout, the null result fails the non-null property at construction.
 */
package app.threaddetail.display

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.pelnono.R
import com.pelnono.apps.android.widget.ForegroundImageView

class ThreadHeaderViewHolder(view: View) : HeaderViewHolder(view) {
    val avatar: ImageView = view.findViewById(R.id.avatar)
    val badge: ImageView = view.findViewById(R.id.badge)
    val photo: ForegroundImageView = view.findViewById(R.id.photo)
    val author: TextView = view.findViewById(R.id.author)
    val date: TextView = view.findViewById(R.id.date)
    val body: TextView = view.findViewById(R.id.body)
}
