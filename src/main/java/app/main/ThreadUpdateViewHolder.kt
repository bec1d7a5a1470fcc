/*
 * Looks up a thread update row's views once per holder, so binding does not search the view tree
 * again.
 */
package app.main

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class ThreadUpdateViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val titleText: TextView = itemView.findViewById(2131297771)
    val dateText: TextView = itemView.findViewById(2131297769)
    val authorText: TextView = itemView.findViewById(2131297768)
    val divider: View = itemView.findViewById(2131297770)
    val summaryContainer: View = itemView.findViewById(2131297774)
    /**
     * Both count views are looked up inside summaryContainer, so they must sit within it.
     */
    val countText: TextView = summaryContainer.findViewById(2131297772)
    val countLabelText: TextView = summaryContainer.findViewById(2131297773)
}
