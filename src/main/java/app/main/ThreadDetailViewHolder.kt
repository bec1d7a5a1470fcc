/*
 * Holds the child views of a thread-detail additional-info row. Each view is found by id once when
 * the holder is built, so binding repeats no lookups. ThreadAdditionalInfoDelegate binds these
 * views and sets their listeners. Each ConstraintLayout Group shows or hides its referenced views
 * together.
 */
package app.main

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView

class ThreadDetailViewHolder(view: View) : RecyclerView.ViewHolder(view) {
	val titleView: TextView = view.findViewById(2131296484)
	val descriptionView: TextView = view.findViewById(2131296483)
	val statusView: TextView = view.findViewById(2131297940)
	val imageView: ImageView = view.findViewById(2131297933)
	val thumbnailView: ImageView = view.findViewById(2131297930)
	val iconView: ImageView = view.findViewById(2131296488)
	val actionButton: Button = view.findViewById(2131296486)
	val moreButton: Button = view.findViewById(2131296487)
	val extraInfoGroup: Group = view.findViewById(2131296481)
	val secondaryGroup: Group = view.findViewById(2131296480)
}
