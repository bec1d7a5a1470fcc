/*
 * Forwards a row click to the delegate's reply or summary callback, passing the data holder stored
 * in the matching view's tag.
 */
package app.main

import android.view.View
import com.pelnono.presentation.threaddetail.ThreadUpdateDisplayModel
import com.pelnono.presentation.threaddetail.ThreadUpdateSummaryDisplayModel

class ThreadClickListener(
    val adapter: ThreadUpdateAdapterDelegate,
    val holder: ThreadUpdateViewHolder,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Tags are read at click time, so the latest bind wins. An action of 0 means reply, and
        // any other value means summary.
        when (action) {
            0 -> adapter.onReplyClick(holder.itemView.tag as ThreadUpdateDisplayModel.DataHolder)
            else -> adapter.onSummaryClick(holder.summaryContainer.tag as ThreadUpdateSummaryDisplayModel.DataHolder)
        }
    }
}
