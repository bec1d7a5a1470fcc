/*
 * Caches the footer TextView, found by R.id.text_footer when the holder is built.
 */
package alviria

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

class AlviRiaFooterViewHolder(view: View) : ViewHolder(view) {
    val footerView: TextView = view.findViewById(R.id.text_footer)
}
