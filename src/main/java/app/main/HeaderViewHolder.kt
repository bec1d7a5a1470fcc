package app.main

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

/**
 * Looks up each header view once. GONE views keep their fields, since CommentHeaderDelegate
 * toggles their visibility.
 */
class HeaderViewHolder(view: View) : ViewHolder(view) {
    /**
     * Its click routes to onGapClick; bottomDivider's click routes to onAction.
     */
    val root: View = view.findViewById(R.id.m_avatar_root)
    val avatar: ImageView = view.findViewById(R.id.avatar)
    val name: TextView = view.findViewById(R.id.name)
    val timestamp: TextView = view.findViewById(R.id.timestamp)
    val score: TextView = view.findViewById(R.id.score)
    val moreIcon: ImageView = view.findViewById(R.id.m_avatar_more_icon)
    val bottomDivider: View = view.findViewById(R.id.m_avatar_bottom_divider)
}
