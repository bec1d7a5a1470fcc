/*
 * Binds comment header rows from CommentFormState into HeaderViewHolder. Click listeners are
 * attached once per holder when it is created. Each bind sets the tag, text, visibility and
 * colors. Text fields go through bindTextOrHide, with ActionTextBinder supplying the optional
 * score and name colors.
 */
package app.main

import android.view.View
import app.listitem.ItemDelegate
import app.ui.bindTextOrHide
import com.pelnono.presentation.threaddetail.CommentDisplayModel.DataHolder.Gap
import com.pelnono.presentation.threaddetail.CommentFormState

class CommentHeaderDelegate(
    val onAction: (Gap, HeaderViewHolder) -> Unit,
    val onGapClick: (Gap) -> Unit
) : ItemDelegate<HeaderViewHolder, CommentFormState>(R.layout.recycler_header_comment) {
    override val viewId: Int
        get() = R.id.comment_header

    override fun newViewHolder(view: View): HeaderViewHolder = HeaderViewHolder(view)

    override fun onViewHolderCreated(holder: HeaderViewHolder) {
        // The root view uses variant 0, which routes to onGapClick, and the bottom divider uses
        // variant 1, which routes to onAction. Both are created once per holder rather than on
        // every bind.
        holder.root.setOnClickListener(ItemClickListener(this, holder, 0))
        holder.bottomDivider.setOnClickListener(ItemClickListener(this, holder, 1))
    }

    override fun bindViewHolder(holder: HeaderViewHolder, item: CommentFormState) {
        // ItemClickListener reads this tag when the view is clicked, so it must be set on every
        // bind for a recycled holder to report its current item.
        holder.itemView.setTag(item.id)
        holder.timestamp.bindTextOrHide(item.timestamp)
        // GONE rather than INVISIBLE, so hidden icons take no space in the header layout.
        holder.moreIcon.setVisibility(
            if (item.showMoreIcon) View.VISIBLE else View.GONE
        )
        holder.score.bindTextOrHide(
            item.score,
            ActionTextBinder(item, 0)
        )
        holder.avatar.setVisibility(
            if (item.showAvatar) View.VISIBLE else View.GONE
        )
        holder.name.bindTextOrHide(
            item.name,
            ActionTextBinder(item, 1)
        )
    }

}
