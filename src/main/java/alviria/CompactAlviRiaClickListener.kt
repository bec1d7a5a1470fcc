package alviria

import android.view.View
import newthreadcard.AlviRiaDisplayModel
import viewholders.CompactThreadCardItemViewHolder

class CompactAlviRiaClickListener constructor(
    private val delegate: CompactAlviRiaDelegate,
    private val viewHolder: CompactThreadCardItemViewHolder,
    private val clickTarget: Int,
) :
    View.OnClickListener {

    /**
     * The index must match CompactAlviRiaDelegate.onViewHolderCreated, and any index above 2
     * goes to onMoreClick. The cast throws if itemView.tag is not a DataHolder.
     */
    override fun onClick(view: View) {
        when (clickTarget) {
            0 -> delegate.onTitleClick
            1 -> delegate.onVoteClick
            2 -> delegate.onShareClick
            else -> delegate.onMoreClick
        }.invoke(
            viewHolder.itemView.tag as AlviRiaDisplayModel.DataHolder
        )

    }
}
