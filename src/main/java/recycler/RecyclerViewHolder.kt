package recycler

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder as ItemViewHolder

/** View holder exposing the nested [RecyclerView] of its item. */
open class RecyclerViewHolder(view: View) : ItemViewHolder(view) {

  /**
   * Resolved once when the holder is created, not on each bind.
   */
  val recyclerView: RecyclerView = view.findViewById(2131297520)
}
