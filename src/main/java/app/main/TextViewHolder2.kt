/*
 * Base holder for delegate rows; every subclass gets titleView from one shared id.
 */
package app.main

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

abstract class TextViewHolder2(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val titleView: TextView = itemView.findViewById(2131297704)
}
