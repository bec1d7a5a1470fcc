package alviria

import android.view.View
import newthreadcard.AlviRiaDisplayModel
import viewholders.ThreadCardItemViewHolder

/**
 * Routes a click to one of the [AlviRiaDelegate] callbacks, chosen by the
 * index the listener was registered with.
 */
class AlviRiaClickListener(
    private val delegate: AlviRiaDelegate,
    private val viewHolder: ThreadCardItemViewHolder,
    private val clickTarget: Int,
) :
    View.OnClickListener {

    /**
     * The index must match the one passed in AlviRiaDelegate.onViewHolderCreated, and any index
     * above 6 falls through to onShareClick. The tag is read at click time, so a recycled holder
     * reports its current item. The cast throws if no bind has set the tag yet.
     */
    override fun onClick(view: View) {
        when (clickTarget) {
            0 -> delegate.onTitleClick
            1 -> delegate.onCommentClick
            2 -> delegate.onSaveClick
            3 -> delegate.onAuthorClick
            4 -> delegate.onVoteUpClick
            5 -> delegate.onVoteDownClick
            6 -> delegate.onReplyClick
            else -> delegate.onShareClick
        }.invoke(viewHolder.itemView.tag as AlviRiaDisplayModel.DataHolder)
    }
}
