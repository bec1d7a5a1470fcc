/*
 * Base holder for thread-detail rows with one text view, found by id once at construction.
 * Subclasses supply itemModel.
 */
package app.main

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.feed.items.BaseItemViewHolder

abstract class ThreadDetailTextViewHolder(
	view: View,
	itemModel: BaseItemViewHolder,
) : RecyclerView.ViewHolder(view) {
	abstract val itemModel: BaseItemViewHolder

	val textView: TextView = view.findViewById(2131297492)
}
