/*
 * Click listener for a comment header that picks its callback by variant.
 */
package app.main

import android.view.View
import com.pelnono.presentation.threaddetail.CommentDisplayModel

internal class ItemClickListener(
    delegate: CommentHeaderDelegate,
    holder: HeaderViewHolder,
    variant: Int
) :
    View.OnClickListener {
    private val variant: Int
    private val holder: HeaderViewHolder
    private val delegate: CommentHeaderDelegate

    /**
     * Variant 0 calls onGapClick with the tag. Any other variant calls onAction with the tag and
     * the holder. The tag is read at click time, so it reflects the holder's most recent bind.
     */
    override fun onClick(v: View?) {
        when (variant) {
            0 -> {
                val onGapClick = delegate.onGapClick
                val tag = holder.itemView.getTag()
                onGapClick(tag as CommentDisplayModel.DataHolder.Gap)
            }
            else -> {
                val onAction = delegate.onAction
                val tag = holder.itemView.getTag()
                onAction(tag as CommentDisplayModel.DataHolder.Gap, holder)
            }
        }
    }

    init {
        this.variant = variant
        this.delegate = delegate
        this.holder = holder
    }
}
