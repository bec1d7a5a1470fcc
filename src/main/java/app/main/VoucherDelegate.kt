/*
 * Adapter delegate for voucher rows in three kinds, fixed by which constructor runs: 0 binds a
 * voucher code row, 1 a voucher ticket card, and 2 the same ticket binding inside a themed
 * context. newViewHolder, onViewHolderCreated and bindViewHolder all branch on kind, so the holder
 * type created must match the casts used when binding. bindItem and bindClickListeners serve a
 * separate thread header holder and do not depend on kind.
 */
package app.main

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.recyclerview.widget.RecyclerView
import app.threaddetail.callbacks.LinkClickListener
import app.actions.TextDrawableBinder
import app.adapter.ClickListener
import app.delegate.VoucherTicketCardModel
import app.image.IconLoader
import app.list.state.ListItem
import app.listitem.ItemDelegate
import app.search.section.ListBannerDisplayModel
import app.threaddetail.display.ThreadHeaderClickListener
import app.threaddetail.display.ThreadHeaderViewHolder
import app.threadlist.ThreadListOptions
import views.bindImageButtonState
import app.ui.bindTextOrHide
import app.ui.bindVoucherCodeGroup
import app.ui.setVisibilityWithAction
import app.voucher.VoucherTicketModel
import app.display.model.ResourceIdText
import com.pelnono.presentation.thread.adapter.delegate.VoucherTicketCardView
import listitem.VoucherTicketHolder

abstract class VoucherDelegate : ItemDelegate {

    /**
     * This IconLoader is handed on to the code group binder, the link listener, the ticket icon
     * binder and the text drawable binder.
     */
    val actionHandler: IconLoader
    val secondClickListener: Function1<*, *>
    val firstClickListener: Function1<*, *>

    // 0: voucher code, 1: voucher ticket, 2: themed voucher ticket
    val kind: Int

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        when (kind) {
            0 -> {
                val codeHolder = holder as VoucherCodeViewHolder
                val cardModel = item as VoucherTicketCardModel
                val title = cardModel.title
                val itemView = codeHolder.itemView
                // The tag is reset on every bind, so anything reading the item view's tag sees the
                // title bound last.
                itemView.setTag(title)
                val descriptionText = cardModel.descriptionText
                // With no description text, codeGroup, label and button are hidden so nothing
                // from an earlier bind on this recycled holder stays visible.
                if (descriptionText != null) {
                    // 0 and 8 are View.VISIBLE and View.GONE; the three views are always switched
                    // together.
                    codeHolder.codeGroup.setVisibility(0)
                    codeHolder.label.setVisibility(0)
                    codeHolder.button.setVisibility(0)
                    val context = itemView.context
                    // The title's flagged and coupon-applied states are passed along so the group,
                    // label and button can reflect them.
                    bindVoucherCodeGroup(
                        context,
                        actionHandler,
                        codeHolder.codeGroup,
                        codeHolder.label,
                        codeHolder.button,
                        descriptionText,
                        title.isFlagged,
                        title.isCouponApplied
                    )
                } else {
                    codeHolder.codeGroup.setVisibility(8)
                    codeHolder.label.setVisibility(8)
                    codeHolder.button.setVisibility(8)
                }
            }

            else -> {
                // Kinds 1 and 2 both land here, so the themed kind binds exactly like the plain
                // ticket.
                val linkHolder = holder as VoucherTicketHolder
                val ticketModel = item as VoucherTicketModel
                linkHolder.itemView.setTag(ticketModel.id)
                val title = ticketModel.text.text
                bindTextOrHide(linkHolder.titleView, title, null, 6)

                val content = ticketModel.content
                val imageLoader = actionHandler
                val sectionView = linkHolder.sectionView
                // Visibility is set in both branches, so a recycled holder does not keep an
                // earlier section state.
                if (content == null) {
                    sectionView.setVisibility(8)
                } else {
                    sectionView.setVisibility(0)
                    val currentContent = ticketModel.content
                    if (currentContent != null) {
                        setVisibilityWithAction(
                            sectionView,
                            true,
                            LinkClickListener(imageLoader, sectionView, currentContent, 14)
                        )
                    }
                }

                val isMuted = ticketModel.isMuted

                val verifiedView = linkHolder.verifiedView
                // A muted ticket shows verifiedView with a fixed string resource; otherwise that
                // view is hidden.
                if (isMuted) {
                    verifiedView.setVisibility(0)
                    bindTextOrHide(
                        verifiedView,
                        ResourceIdText(
                            2131886963
                        ),
                        null,
                        6
                    )
                } else {
                    verifiedView.setVisibility(8)
                }

                // The icon is bound before firstClickListener runs. That listener receives the
                // ticket id on every bind, including a rebind of a recycled holder, and not on a
                // click.
                linkHolder.bindIcon(ticketModel.text.icon, imageLoader)
                (firstClickListener as (Any?) -> Unit).invoke(ticketModel.id)
            }
        }
    }

    override fun onViewHolderCreated(holder: RecyclerView.ViewHolder) {
        when (kind) {
            0 -> {
                val codeHolder = holder as VoucherCodeViewHolder
                // One ClickListener instance serves both the code group and the button, so tapping
                // either reaches the same handler with this holder.
                val clickListener = ClickListener(21, this, codeHolder)
                codeHolder.codeGroup.setOnClickListener(clickListener)
                codeHolder.button.setOnClickListener(clickListener)
            }

            // The item view must be a VoucherTicketCardView; it is set up once here, when the
            // holder is created, before the click listener is attached.
            1 -> {
                val ticketHolder = holder as VoucherTicketHolder
                val cardView = ticketHolder.itemView
                (cardView as VoucherTicketCardView).setUp()
                cardView.setOnClickListener(ClickListener(24, this, ticketHolder))
            }

            else -> super.onViewHolderCreated(holder)
        }
    }

    /**
     * Kind 0 gets a VoucherCodeViewHolder; kinds 1 and 2 get a VoucherTicketHolder.
     */
    override fun newViewHolder(view: View): RecyclerView.ViewHolder {
        return when (kind) {
            0 -> VoucherCodeViewHolder(view)
            else -> VoucherTicketHolder(view)
        }
    }

    /**
     * Only kind 2 inflates through a theme overlay wrapped around the parent context.
     */
    override fun createContext(parent: ViewGroup): Context {
        return when (kind) {
            2 -> ContextThemeWrapper(parent.context, 2131952379)
            else -> super.createContext(parent)
        }
    }

    /**
     * Binds a banner model onto a thread header holder. The container's visibility is copied from
     * the model as given, so it must be a View visibility constant such as 0 or 8.
     */
    fun bindItem(viewHolder: ThreadHeaderViewHolder, displayModel: ListBannerDisplayModel) {
        viewHolder.itemView.setTag(displayModel.id)
        val visibility = displayModel.visibility
        viewHolder.container.setVisibility(visibility)
        val textContent = displayModel.textContent
        val textView = viewHolder.textView
        val targetId = actionHandler
        val imageView = viewHolder.imageView
        // With no text content the text view is hidden. Otherwise a TextDrawableBinder built from
        // the text view, the IconLoader, the image view and the content is passed to
        // bindTextOrHide together with the text.
        if (textContent == null) {
            textView.setVisibility(8)
        } else {
            val textBinder = TextDrawableBinder(
                textView,
                targetId,
                imageView,
                textContent,
                5
            )
            bindTextOrHide(textView, textContent.text, textBinder, 2)
        }

        val primaryAction = displayModel.primaryAction
        // Both action buttons are rebound from the model on every call.
        bindImageButtonState(viewHolder.primaryButton, primaryAction)
        val secondaryAction = displayModel.secondaryAction
        bindImageButtonState(viewHolder.secondaryButton, secondaryAction)
    }

    /**
     * Hides the badge and extra views and attaches ThreadHeaderClickListener instances built with
     * index 0 for the primary button and 1 for the secondary.
     */
    fun bindClickListeners(viewHolder: ThreadHeaderViewHolder) {
        viewHolder.badgeView.setVisibility(8)
        viewHolder.extraView.setVisibility(8)

        val clickListener1 = ThreadHeaderClickListener(this, viewHolder, 0)
        viewHolder.primaryButton.setOnClickListener(clickListener1)

        val clickListener2 = ThreadHeaderClickListener(this, viewHolder, 1)
        viewHolder.secondaryButton.setOnClickListener(clickListener2)
    }

    /**
     * Argument order picks the kind: (first, second, handler) gives kind 1, (handler, first,
     * second) gives kind 0, and the overload that takes a layout id and options gives kind 2 with
     * a layout the caller chooses.
     */
    constructor(
        firstClickListener: Function1<*, *>,
        secondClickListener: Function1<*, *>,
        actionHandler: IconLoader
    ) : super(2131493074) {
        this.kind = 1
        this.firstClickListener = firstClickListener
        this.secondClickListener = secondClickListener
        this.actionHandler = actionHandler
    }

    constructor(
        actionHandler: IconLoader,
        firstClickListener: Function1<*, *>,
        secondClickListener: Function1<*, *>
    ) : super(2131493266) {
        this.kind = 0
        this.actionHandler = actionHandler
        this.firstClickListener = firstClickListener
        this.secondClickListener = secondClickListener
    }

    constructor(
        layoutId: Int,
        actionHandler: IconLoader,
        options: ThreadListOptions,
        firstClickListener: Function1<*, *>,
        secondClickListener: Function1<*, *>
    ) : super(layoutId) {
        this.kind = 2
        this.actionHandler = actionHandler
        this.firstClickListener = firstClickListener
        this.secondClickListener = secondClickListener
    }
}
