/*
 * Routes a header click to the delegate's primary action for variant 0 and to its secondary action
 * for any other variant. It passes the data holder stored in the item view's tag.
 */
package app.threaddetail.display

import android.view.View

class ThreadHeaderClickListener3(
    private val delegate: ThreadHeaderDelegate,
    private val holder: ThreadHeaderViewHolder,
    private val variant: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (variant) {
            // The tag is read at click time and must already hold a ThreadHeaderDataHolder, or the
            // cast throws.
            0 -> delegate.onPrimaryAction(holder.itemView.tag as ThreadHeaderDataHolder)
            else -> delegate.onSecondaryAction(holder.itemView.tag as ThreadHeaderDataHolder)
        }
    }
}
