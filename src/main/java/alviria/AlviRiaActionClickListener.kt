/*
 * Routes a section card click to one of the AlviRiaSectionDelegate callbacks, chosen by the index
 * given at construction, passing the DataHolder read from itemView.tag at click time.
 */
package alviria

import android.view.View
import newthreadcard.AlviRiaDisplayModel
import viewholders.ThreadCardSectionViewHolder

class AlviRiaActionClickListener(
    private val delegate: AlviRiaSectionDelegate,
    private val viewHolder: ThreadCardSectionViewHolder,
    private val clickTarget: Int,
) :
    View.OnClickListener {

    /**
     * The delegate stores these callbacks as (Nothing) -> Unit, so the cast is needed to call
     * them; any index above 1 goes to onActionClick.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View) {
        (when (clickTarget) {
            0 -> delegate.onItemSelected
            1 -> delegate.onDetailClick
            else -> delegate.onActionClick
        } as (AlviRiaDisplayModel.DataHolder) -> Unit)
            .invoke(viewHolder.itemView.tag as AlviRiaDisplayModel.DataHolder)
    }
}
