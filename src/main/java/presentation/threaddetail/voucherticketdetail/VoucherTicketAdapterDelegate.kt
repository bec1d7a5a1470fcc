/*
 * One ItemDelegate that switches on viewType to create, set up and bind view holders. The first
 * constructor stores an ImageLoader and picks the layout from viewType; the second stores a
 * ClickConfig and fixes viewType at 2. The shared imageLoader field is cast back to whichever type
 * each branch expects, so the holder and item passed in must match the viewType or the casts throw
 * ClassCastException.
 */
package presentation.threaddetail.voucherticketdetail

import androidx.recyclerview.widget.RecyclerView.ViewHolder as v0_2
import android.content.Context
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import app.list.state.ListItem
import app.listitem.ItemDelegate
import app.main.ThreadDetailTextViewHolder
import app.ui.RelativeTimeFormatter
import app.ui.bindStyledText
import app.ui.resolveColorInt
import banner.ClickHandler
import callback.Callback
import click.ClickConfig
import imageloader.ImageLoader
import o.d_2
import theme.ThemeUtils

/**
 * Base delegate whose behaviour depends on [viewType]: 0 binds referral offer posters,
 * 1 binds the voucher ticket header and 2 sets up a clickable text item from a [ClickConfig].
 * [imageLoader] holds the [ImageLoader] for 0 and 1 and the [ClickConfig] for 2.
 */
abstract class VoucherTicketAdapterDelegate : ItemDelegate {

    val viewType: Int
    val imageLoader: Any

    /**
     * viewType 1 picks one layout and any other value, 0 included, the other; the value is kept
     * for all later branching.
     */
    constructor(imageLoader: ImageLoader, viewType: Int) : super(
        when (viewType) {
            1 -> 2131493263
            else -> 2131493230
        }
    ) {
        this.viewType = viewType
        this.imageLoader = imageLoader
    }

    /**
     * The caller supplies the layout; viewType is forced to 2 and the ClickConfig takes the
     * imageLoader slot.
     */
    constructor(layoutResId: Int, config: ClickConfig) : super(layoutResId) {
        viewType = 2
        imageLoader = config
    }

    override fun newViewHolder(itemView: View): v0_2 {
        // Only 0 gets a title holder; 1, 2 and any other value get a header holder.
        return when (viewType) {
            0 -> VoucherTicketTitleViewHolder(itemView)
            else -> VoucherTicketHeaderViewHolder(itemView)
        }
    }

    override fun onViewHolderCreated(viewHolder: v0_2) {
        when (viewType) {
            2 -> {
                val holder = viewHolder as ThreadDetailTextViewHolder
                val config = imageLoader as ClickConfig
                val contentHolder = holder.contentViewHolder()
                val onClick = config.onClick
                // With a null onClick no listener is attached here.
                if (onClick != null) {
                    val itemView = contentHolder.a
                    // The listener goes on the content holder's view, not the outer item view.
                    itemView.setOnClickListener(ClickHandler(onClick as Callback, itemView))
                }
                val context = holder.a.context
                // The text color comes from ThemeUtils.resolveColorAttr, given an attribute id and
                // the context d_2 returns, and is applied on every holder creation.
                val linkColor = ThemeUtils.resolveColorAttr(2130968862, d_2(context, 2131952379))
                holder.textView.setTextColor(linkColor)
            }
            else -> super.onViewHolderCreated(viewHolder)
        }
    }

    override fun bindDataToHolder(viewHolder: v0_2, item: ListItem) {
        when (viewType) {
            0 -> {
                val holder = viewHolder as VoucherTicketTitleViewHolder
                val data = item as ReferralOfferPostersDisplayModel
                val posterText = data.posterText
                // The loader is cast back from the shared field and handed to bindStyledText along
                // with the poster text.
                holder.title.bindStyledText(imageLoader as ImageLoader, posterText)
            }
            else -> {
                val holder = viewHolder as VoucherTicketHeaderViewHolder
                val headerModel = item as VoucherTicketHeaderDisplayModel
                val loader = imageLoader as ImageLoader
                holder.bind(headerModel.price, loader)

                val merchantLogo = headerModel.merchantLogo
                loader.setImageWithDefaults(holder.discountBackground, merchantLogo)

                val bgColor = headerModel.discountBackgroundColor
                val cardView = holder.discountCard
                // A null color leaves the card background color untouched, which the expired
                // header allows.
                if (bgColor != null) {
                    val context = cardView.context
                    val color = bgColor.resolveColorInt(context)
                    cardView.setCardBackgroundColor(color)
                }

                val bgRes = headerModel.discountBackground
                // Applied after the color, so when both are present the resource is set last.
                if (bgRes != null) {
                    RelativeTimeFormatter.applyBackground(cardView, bgRes)
                }
            }
        }
    }

    override fun createContext(parent: ViewGroup): Context {
        // 0 goes through createThemedContext so subclasses can swap its theme; 2 uses d_2; other
        // values use the superclass context.
        return when (viewType) {
            0 -> createThemedContext(parent)
            2 -> d_2(parent.context, 2131952379)
            else -> super.createContext(parent)
        }
    }

    /**
     * Open so subclasses such as VoucherTicketSectionDelegate can return another theme; the
     * default wraps the parent context with a fixed theme id.
     */
    open fun createThemedContext(parent: ViewGroup): ContextThemeWrapper {
        return ContextThemeWrapper(parent.context, 2131952379)
    }
}
