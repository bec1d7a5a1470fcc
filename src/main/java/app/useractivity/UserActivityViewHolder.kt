/*
 * Keeps the views of one activity row, found once at construction, plus the nested item's holder.
 */
package app.useractivity

import androidx.recyclerview.widget.RecyclerView.ViewHolder
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

class UserActivityViewHolder(view: View) : ViewHolder(view) {
    val container: FrameLayout = view.findViewById(2131297031)
    val backgroundView: View = view.findViewById(2131297904)
    val titleView: TextView = view.findViewById(2131297903)
    val subtitleView: TextView = view.findViewById(2131297917)
    val footerView: TextView = view.findViewById(2131297918)
    val imageView: ImageView = view.findViewById(2131297919)
    val dateView: TextView = view.findViewById(2131297902)
    /**
     * Stays null when the delegate skips inflating a nested holder; binding then leaves the nested
     * model unrendered.
     */
    var innerViewHolder: ViewHolder? = null
}
