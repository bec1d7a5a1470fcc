/*
 * Dispatches a click on one header view to a callback held by ThreadHeaderAdapterDelegate. The
 * callback is chosen by the which index fixed at construction, and the holder's itemView tag is
 * passed to it as the ThreadHeaderDataHolder.
 */
package app.threaddetail.display

import android.view.View

internal class ThreadHeaderClickListener2(
    private val adapter: ThreadHeaderAdapterDelegate,
    private val viewHolder: ThreadHeaderViewHolder,
    private val which: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Each branch casts itemView.tag, so a tag that is null or of another type throws at click
        // time. Index 4 calls onReportClick and then onCopyClick; 7 and any unlisted index reach
        // onMenuClick.
        when (which) {
            0 -> adapter.onAuthorClick.invoke(viewHolder.itemView.tag as ThreadHeaderDataHolder)
            1 -> adapter.onReplyClick.invoke(viewHolder.itemView.tag as ThreadHeaderDataHolder)
            2 -> adapter.onShareClick.invoke(viewHolder.itemView.tag as ThreadHeaderDataHolder)
            3 -> adapter.onDateClick.invoke(viewHolder.itemView.tag as ThreadHeaderDataHolder)
            4 -> {
                adapter.onReportClick.invoke(viewHolder.itemView.tag as ThreadHeaderDataHolder)
                adapter.onCopyClick.invoke(viewHolder.itemView.tag as ThreadHeaderDataHolder)
            }
            5 -> adapter.onLinkClick.invoke(viewHolder.itemView.tag as ThreadHeaderDataHolder)
            6 -> adapter.onImageClick.invoke(viewHolder.itemView.tag as ThreadHeaderDataHolder)

            else -> adapter.onMenuClick.invoke(viewHolder.itemView.tag as ThreadHeaderDataHolder)
        }
    }
}
