/*
 * Renders two kinds of list item, chosen by viewType: 0 shows a themed image card for a badge with
 * its name and description, and any other value shows a single banner image. Layout, view id,
 * context, holder class, creation setup and binding all branch on the same viewType, so each
 * holder is cast back to the class this delegate created for it.
 */
package app.useractivity

import androidx.recyclerview.widget.RecyclerView.ViewHolder
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import app.display.model.BadgeDisplayModel
import app.display.model.PlainString
import app.imageloader.ImageLoader
import app.listbanner.model.Image
import app.listbanner.model.SingleImageViewHolder
import app.listitem.ItemDelegate
import app.list.state.ListItem
import app.ui.bindTextOrHide
import com.google.android.material.card.MaterialCardView

internal class ViewTypeDelegate(
    private val imageLoader: ImageLoader,
    private val viewType: Int
) : ItemDelegate(
    when (viewType) {
        /**
         * Only viewType 1 gets this layout; 0 and every other value share the other one, even
         * though the holder and binding split 0 from the rest.
         */
        1 -> 2131493050
        else -> 2131493189
    }
) {
    override fun getViewId(): Int {
        return when (viewType) {
            0 -> 2131296462
            else -> 2131296382
        }
    }

    override fun createContext(parent: ViewGroup): Context {
        return when (viewType) {
            0 -> ContextThemeWrapper(
                parent.context,
                2131952379
            )

            else -> super.createContext(parent)
        }
    }

    override fun newViewHolder(view: View): ViewHolder {
        return when (viewType) {
            0 -> ImageCardViewHolder(view)
            else -> SingleImageViewHolder(view)
        }
    }

    // The card background colour is set once here rather than on each bind, because it does not
    // depend on the item.
    override fun onViewHolderCreated(viewHolder: ViewHolder) {
        when (viewType) {
            0 -> {
                val new = viewHolder as ImageCardViewHolder
                val cardView: MaterialCardView = new.cardView
                cardView.setBackgroundColor(
                    cardView.context.getColor(2131099744)
                )
            }

            else -> super.onViewHolderCreated(viewHolder)
        }
    }

    override fun bindViewHolder(viewHolder: ViewHolder, displayModel: ListItem) {
        when (viewType) {
            0 -> {
                val old = viewHolder as ImageCardViewHolder
                val image = displayModel as BadgeDisplayModel
                imageLoader.setImageWithDefaults(old.imageView, image.imageLarge)
                // Unit replaces any earlier tag, so a recycled card keeps no stale item.
                old.itemView.tag = Unit
                bindTextOrHide(old.titleView, PlainString(image.name))
                bindTextOrHide(old.subtitleView, PlainString(image.description))
            }

            else -> {
                val single = viewHolder as SingleImageViewHolder
                val image = displayModel as Image
                // The banner holder keeps its Image model in the tag.
                single.itemView.tag = image
                imageLoader.setImageWithDefaults(
                    single.image,
                    image.imageUrl
                )
            }
        }
    }
}
