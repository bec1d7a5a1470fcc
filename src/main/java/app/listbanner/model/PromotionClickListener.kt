package app.listbanner.model

import android.view.View

/**
 * An action of 0 means hide, and any other value means follow.
 */
internal class PromotionClickListener(
    val callbacks: EventPromotionAdapterDelegate,
    val viewHolder: EventPromotionViewHolder,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The action picks which callback gets the data holder tagged on the item view.
        if (action == 0) {
            // The item view tag must hold a DataHolder, or this cast throws.
            callbacks.onHideClick(viewHolder.itemView.tag as DataHolder)
        } else {
            callbacks.onFollowClick(viewHolder.itemView.tag as DataHolder)
        }
    }
}
