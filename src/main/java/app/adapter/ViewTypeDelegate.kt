/*
 * Maps an integer view type to every per-type decision for one RecyclerView item kind: the view id
 * it reports, the context used to inflate it, the ViewHolder that wraps the view, how a ListItem
 * is bound, and which styler or highlighter is started or stopped on attach, detach and recycle.
 * Each override switches on the same viewType, so a type's branches must agree across methods. The
 * holder class created in newViewHolder is cast back to that exact class later, and a mismatch
 * throws ClassCastException. Types with no explicit branch fall to else, which pairs
 * recycler_icon_list_item with IconViewHolder.
 */
package app.adapter

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import app.display.DealOrVoucherDisplayModel
import app.display.DiscussionDisplayModel
import app.display.FeedbackDisplayModel
import display.LabelDisplayModel
import app.display.VoucherTicketDisplayModel
import dualtext.DualTextDisplayModel
import dualtext.DualTextViewHolder
import app.feed.viewholder.IconViewHolder
import formattedtext.ResourceAndFormattedDisplayModel
import formattedtext.ResourceAndFormattedViewHolder
import label.LabelViewHolder
import app.listitem.ItemDelegate
import app.feed.items.ListItemViewHolder
import app.list.state.ListItem
import app.main.TitleViewHolder
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.ui.text.resolveText
import theme.ThemedContext
import app.threaddetail.display.CommentsHeaderItem
import threaddetail.CommentsHeaderViewHolder
import app.threaddetail.display.DescriptionBodyAndFooterItem
import app.threaddetail.display.DescriptionHeaderItem
import app.threaddetail.display.DescriptionUserItem
import threaddetail.DescriptionUserViewHolder
import app.threaddetail.display.GalleryItem
import app.threaddetail.display.ImageViewHolder
import threaddetail.PostDealHostFragment
import threaddetail.TextStyledViewHolder
import app.threaddetail.display.ThreadTitleViewHolder
import threaddetail.TitleDisplayModel
import app.threadlist.BannerViewHolder
import app.threadlist.CompactViewHolder
import threadlist.ThreadViewHolder2
import threadlist.VoucherTicketViewHolder
import app.ui.bindTextOrHide
import app.adapter2.RecentActivityTooltipDisplayModel
import useraction.ThreadViewHolder
import app.adapter2.UserActionPlaceholderDisplayModel
import useractivity.ActivityDisplayModel
import app.useractivity.ActivityViewHolder
import app.display.model.ThreadLinkItem
import voucherticketdetail.ThreadLinkViewHolder
import voucherticketdetail.VoucherTicketDetailsDisplayModel
import presentation.threaddetail.voucherticketdetail.VoucherTicketDetailsViewHolder

/**
 * One instance serves exactly one view type, because viewType is fixed at construction and read by
 * every override below. layoutId is only forwarded to ItemDelegate, so the layout and the type
 * must be chosen together by whoever builds the delegate.
 */
class ViewTypeDelegate(layoutId: Int, val viewType: Int) : ItemDelegate(layoutId) {
    /**
     * Each explicit type gets its own id. Any other value, which includes
     * TYPE_User_Contact_List_Item_Icon (20), reaches else and reports recycler_icon_list_item.
     * This matches the else branch of newViewHolder, so the two fallbacks describe the same kind
     * of item.
     */
    override val viewId: Int
        get() {
            return when (viewType) {
                TYPE_User_Header -> R.id.recycler_header
                TYPE_User_Footer -> R.id.recycler_footer
                TYPE_User_Text -> R.id.recycler_text
                TYPE_User_Activity_List_Item -> R.id.recycler_activity_list_item
                TYPE_User_Contact_List_Tooltip -> R.id.recycler_contact_list_tooltip
                TYPE_User_Deal_Or_Voucher -> R.id.recycler_deal_voucher
                TYPE_User_Header_Title -> R.id.recycler_title
                TYPE_User_Deal_Or_Voucher_Card -> R.id.recycler_card
                TYPE_Inbox_Thread -> R.id.recycler_thread
                TYPE_Inbox_Message -> R.id.recycler_message
                TYPE_Inbox_Voucher_or_Ticket -> R.id.recycler_ticket
                TYPE_Inbox_Bin_Thread -> R.id.recycler_bin_thread_feedback
                TYPE_Label -> R.id.recycler_label
                TYPE_Thread_Highlights_Comment_List_Header -> R.id.recycler_comments_header
                TYPE_Thread_Highlights_Text_Shared -> R.id.recycler_shared
                TYPE_Thread_Highlights_Description_Header -> R.id.recycler_description_header
                TYPE_Thread_Highlights_Description_User -> R.id.recycler_description_user
                TYPE_Thread_Highlights_Description_Image -> R.id.recycler_description_image
                TYPE_Thread_Highlights_Thread_Title -> R.id.recycler_resource_and_formatted_title
                TYPE_Thread_Highlights_Voucher_Ticket_Details -> R.id.recycler_ticket_details
                TYPE_Thread_Highlights_Voucher_Ticket_Details_Thread_Link -> R.id.recycler_ticket_link
                else -> R.id.recycler_icon_list_item
            }
        }

    /**
     * Three groups of types get a context carrying R.style.LightRecyclerBackground. The tooltip
     * (4) and the icon item (20) use ThemedContext, and the five thread-highlight types use the
     * platform ContextThemeWrapper, which layers that style over the parent's context. For
     * example, type 14 gets a ContextThemeWrapper, while type 11 falls through to ItemDelegate's
     * default. A type added to this when therefore changes how its views resolve theme attributes.
     */
    override fun createContext(viewGroup: ViewGroup): Context {
        return when (viewType) {
            TYPE_User_Contact_List_Tooltip ->
                ThemedContext(viewGroup.context, R.style.LightRecyclerBackground)
            TYPE_Thread_Highlights_Thread_Title,
            TYPE_Thread_Highlights_Text_Shared,
            TYPE_Thread_Highlights_Description_Image,
            TYPE_Thread_Highlights_Description_User,
            TYPE_Thread_Highlights_Comment_List_Header ->
                ContextThemeWrapper(viewGroup.context, R.style.LightRecyclerBackground)
            TYPE_User_Contact_List_Item_Icon ->
            ThemedContext(viewGroup.context, R.style.LightRecyclerBackground)
            else -> super.createContext(viewGroup)
        }
    }

    /**
     * The class returned here is the one bindViewHolder and the lifecycle callbacks cast to, so a
     * type's holder must be changed in all of those places together. For example, type 8 produces
     * ThreadViewHolder2, and onViewHolderAttached later casts to that same class to reach its
     * highlighter.
     */
    override fun newViewHolder(view: View): ViewHolder {
        return when (viewType) {
            TYPE_User_Header -> HeaderViewHolder(view)
            TYPE_User_Footer -> FooterViewHolder(view)
            TYPE_User_Deal_Or_Voucher_Card -> ThreadViewHolder(view)
            TYPE_User_Activity_List_Item -> ActivityViewHolder(view)
            TYPE_User_Contact_List_Tooltip -> ListItemViewHolder(view)
            TYPE_User_Deal_Or_Voucher -> DualTextViewHolder(view)
            TYPE_User_Header_Title -> TitleViewHolder(view)
            TYPE_Inbox_Thread -> ThreadViewHolder2(view)
            TYPE_Inbox_Message -> BannerViewHolder(view)
            TYPE_Inbox_Voucher_or_Ticket -> VoucherTicketViewHolder(view)
            TYPE_Inbox_Bin_Thread -> CompactViewHolder(view)
            TYPE_Label -> LabelViewHolder(view)
            TYPE_Thread_Highlights_Comment_List_Header -> CommentsHeaderViewHolder(view)
            TYPE_Thread_Highlights_Text_Shared -> TextStyledViewHolder(view)
            TYPE_Thread_Highlights_Thread_Title -> ThreadTitleViewHolder(view)
            TYPE_Thread_Highlights_Description_User -> DescriptionUserViewHolder(view)
            TYPE_Thread_Highlights_Description_Image -> ImageViewHolder(view)
            TYPE_Thread_Highlights_Description_Header -> ResourceAndFormattedViewHolder(view)
            TYPE_Thread_Highlights_Voucher_Ticket_Details -> VoucherTicketDetailsViewHolder(view)
            TYPE_Thread_Highlights_Voucher_Ticket_Details_Thread_Link -> ThreadLinkViewHolder(view)
            else -> IconViewHolder(view)
        }
    }

    /**
     * Every branch starts with unchecked casts that act as assertions: a holder or model of the
     * wrong class for this viewType throws ClassCastException at bind time. Only types 5, 6, 11,
     * 17 and 19 go on to write into views. All other branches end after their casts, so the
     * visible content of those holders is not set by this method.
     */
    override fun bindViewHolder(viewHolder: ViewHolder, displayModel: ListItem) {
        when (viewType) {
            TYPE_User_Header -> {
                viewHolder as HeaderViewHolder
                displayModel as HeaderDisplayModel
            }
            TYPE_User_Footer -> {
                viewHolder as FooterViewHolder
                displayModel as FooterDisplayModel
            }
            TYPE_User_Deal_Or_Voucher_Card -> {
                viewHolder as ThreadViewHolder
                displayModel as UserActionPlaceholderDisplayModel
            }
            TYPE_User_Activity_List_Item -> {
                viewHolder as ActivityViewHolder
                displayModel as ActivityDisplayModel
            }
            TYPE_User_Contact_List_Tooltip -> {
                // Only the model is cast here; the holder created for this type is not referenced
                // in this branch.
                displayModel as RecentActivityTooltipDisplayModel
            }
            TYPE_User_Deal_Or_Voucher -> {
                viewHolder as DualTextViewHolder
                displayModel as DualTextDisplayModel
                // The primary and secondary texts go to the holder's prim and second views, and
                // both calls pass the same trailing arguments so the two fields are bound alike.
                viewHolder.prim.bindTextOrHide(displayModel.primary, null, 6)
                viewHolder.second.bindTextOrHide(displayModel.secondary, null, 6)
            }
            TYPE_User_Header_Title -> {
                viewHolder as TitleViewHolder
                displayModel as TitleDisplayModel
                // The title is the only field bound for this type, using the same trailing
                // arguments as the dual-text branch above.
                viewHolder.title.bindTextOrHide(displayModel.title, null, 6)
            }
            TYPE_Inbox_Thread -> {
                viewHolder as ThreadViewHolder2
                displayModel as DiscussionDisplayModel
            }
            TYPE_Inbox_Message -> {
                viewHolder as BannerViewHolder
                displayModel as DealOrVoucherDisplayModel
            }
            TYPE_Inbox_Voucher_or_Ticket -> {
                viewHolder as VoucherTicketViewHolder
                displayModel as VoucherTicketDisplayModel
            }
            TYPE_Inbox_Bin_Thread -> {
                viewHolder as CompactViewHolder
                displayModel as FeedbackDisplayModel
            }
            TYPE_Label -> {
                viewHolder as LabelViewHolder
                displayModel as LabelDisplayModel
                // The text is resolved against the label's own context, which is the context the
                // view was inflated with. Type 11 has no branch in createContext, so that is
                // ItemDelegate's default context rather than a themed one.
                val label = viewHolder.label
                val context = label.context
                label.text = resolveText(displayModel.text, context)
            }
            TYPE_Thread_Highlights_Comment_List_Header -> {
                viewHolder as CommentsHeaderViewHolder
                displayModel as CommentsHeaderItem
            }
            TYPE_Thread_Highlights_Text_Shared -> {
                viewHolder as TextStyledViewHolder
                displayModel as DescriptionBodyAndFooterItem
            }
            TYPE_Thread_Highlights_Thread_Title -> {
                viewHolder as ThreadTitleViewHolder
                displayModel as DescriptionHeaderItem
            }
            TYPE_Thread_Highlights_Description_User -> {
                viewHolder as DescriptionUserViewHolder
                displayModel as DescriptionUserItem
            }
            TYPE_Thread_Highlights_Description_Image -> {
                viewHolder as ImageViewHolder
                displayModel as GalleryItem
            }
            TYPE_Thread_Highlights_Description_Header -> {
                viewHolder as ResourceAndFormattedViewHolder
                displayModel as ResourceAndFormattedDisplayModel
                // This branch is laid out like type 5: resourceText fills prim and formattedText
                // fills second, both with the same trailing arguments.
                viewHolder.prim.bindTextOrHide(displayModel.resourceText, null, 6)
                viewHolder.second.bindTextOrHide(displayModel.formattedText, null, 6)
            }
            TYPE_Thread_Highlights_Voucher_Ticket_Details -> {
                viewHolder as VoucherTicketDetailsViewHolder
                displayModel as VoucherTicketDetailsDisplayModel
            }
            TYPE_Thread_Highlights_Voucher_Ticket_Details_Thread_Link -> {
                viewHolder as ThreadLinkViewHolder
                displayModel as ThreadLinkItem
                // Only the link field is bound. It takes linkModel from the ThreadLinkItem with
                // the same trailing arguments used in the other text bindings.
                viewHolder.link.bindTextOrHide(displayModel.linkModel, null, 6)
            }
            else -> {
                viewHolder as IconViewHolder
                displayModel as PostDealHostFragment
            }
        }
    }

    /**
     * Types 0 and 1 skip ItemDelegate's default creation handling entirely. Every other type,
     * including those that fall to else elsewhere, gets the default behaviour.
     */
    override fun onViewHolderCreated(viewHolder: ViewHolder) {
        when (viewType) {
            TYPE_User_Header, TYPE_User_Footer -> {
                // Header and footer skip the default handling
            }
            else -> super.onViewHolderCreated(viewHolder)
        }
    }

    /**
     * Thirteen types start a helper owned by their holder when it is attached; a type with no
     * branch does nothing here, since this when has no else. For example, an attached type 3
     * holder calls strokeHelper.start(). Types 4, 5, 6, 11, 17 and 19 have no helper to start.
     */
    override fun onViewHolderAttached(viewHolder: ViewHolder) {
        when (viewType) {
            TYPE_User_Activity_List_Item -> (viewHolder as ActivityViewHolder).strokeHelper.start()
            TYPE_User_Deal_Or_Voucher_Card -> (viewHolder as ThreadViewHolder).highlighter.start()
            TYPE_Inbox_Thread -> (viewHolder as ThreadViewHolder2).highlighter.start()
            TYPE_Inbox_Message -> (viewHolder as BannerViewHolder).cardStyler.start()
            TYPE_Inbox_Voucher_or_Ticket -> (viewHolder as VoucherTicketViewHolder).ticketStyler.start()
            TYPE_Inbox_Bin_Thread -> (viewHolder as CompactViewHolder).highlighter.start()
            TYPE_Thread_Highlights_Comment_List_Header -> (viewHolder as CommentsHeaderViewHolder).headerStyler.start()
            TYPE_Thread_Highlights_Text_Shared -> (viewHolder as TextStyledViewHolder).textStyler.start()
            TYPE_Thread_Highlights_Thread_Title -> (viewHolder as ThreadTitleViewHolder).highlight.start()
            TYPE_Thread_Highlights_Description_User -> (viewHolder as DescriptionUserViewHolder).userStyler.start()
            TYPE_Thread_Highlights_Description_Image -> (viewHolder as ImageViewHolder).imageStyler.start()
            TYPE_Thread_Highlights_Voucher_Ticket_Details -> (viewHolder as VoucherTicketDetailsViewHolder).detailsStyler.start()
            TYPE_User_Contact_List_Item_Icon -> (viewHolder as IconViewHolder).iconBorders.start()
        }
    }

    /**
     * This is the exact mirror of onViewHolderAttached, listing the same thirteen types with the
     * same helper fields. Keeping the two lists identical ensures that every helper started on
     * attach is stopped on detach. As with attach, the other types do nothing here.
     */
    override fun onViewHolderDetached(viewHolder: ViewHolder) {
        when (viewType) {
            TYPE_User_Activity_List_Item -> (viewHolder as ActivityViewHolder).strokeHelper.stop()
            TYPE_User_Deal_Or_Voucher_Card -> (viewHolder as ThreadViewHolder).highlighter.stop()
            TYPE_Inbox_Thread -> (viewHolder as ThreadViewHolder2).highlighter.stop()
            TYPE_Inbox_Message -> (viewHolder as BannerViewHolder).cardStyler.stop()
            TYPE_Inbox_Voucher_or_Ticket -> (viewHolder as VoucherTicketViewHolder).ticketStyler.stop()
            TYPE_Inbox_Bin_Thread -> (viewHolder as CompactViewHolder).highlighter.stop()
            TYPE_Thread_Highlights_Comment_List_Header -> (viewHolder as CommentsHeaderViewHolder).headerStyler.stop()
            TYPE_Thread_Highlights_Text_Shared -> (viewHolder as TextStyledViewHolder).textStyler.stop()
            TYPE_Thread_Highlights_Thread_Title -> (viewHolder as ThreadTitleViewHolder).highlight.stop()
            TYPE_Thread_Highlights_Description_User -> (viewHolder as DescriptionUserViewHolder).userStyler.stop()
            TYPE_Thread_Highlights_Description_Image -> (viewHolder as ImageViewHolder).imageStyler.stop()
            TYPE_Thread_Highlights_Voucher_Ticket_Details -> (viewHolder as VoucherTicketDetailsViewHolder).detailsStyler.stop()
            TYPE_User_Contact_List_Item_Icon -> (viewHolder as IconViewHolder).iconBorders.stop()
        }
    }

    /**
     * The same thirteen helpers are stopped again on recycle, exactly as on detach. Only the
     * remaining types reach super, so these thirteen types never run ItemDelegate's default
     * recycle handling. A type added to the attach and detach lists should be weighed against
     * losing that default here.
     */
    override fun onViewHolderRecycled(viewHolder: ViewHolder) {
        when (viewType) {
            TYPE_User_Activity_List_Item -> (viewHolder as ActivityViewHolder).strokeHelper.stop()
            TYPE_User_Deal_Or_Voucher_Card -> (viewHolder as ThreadViewHolder).highlighter.stop()
            TYPE_Inbox_Thread -> (viewHolder as ThreadViewHolder2).highlighter.stop()
            TYPE_Inbox_Message -> (viewHolder as BannerViewHolder).cardStyler.stop()
            TYPE_Inbox_Voucher_or_Ticket -> (viewHolder as VoucherTicketViewHolder).ticketStyler.stop()
            TYPE_Inbox_Bin_Thread -> (viewHolder as CompactViewHolder).highlighter.stop()
            TYPE_Thread_Highlights_Comment_List_Header -> (viewHolder as CommentsHeaderViewHolder).headerStyler.stop()
            TYPE_Thread_Highlights_Text_Shared -> (viewHolder as TextStyledViewHolder).textStyler.stop()
            TYPE_Thread_Highlights_Thread_Title -> (viewHolder as ThreadTitleViewHolder).highlight.stop()
            TYPE_Thread_Highlights_Description_User -> (viewHolder as DescriptionUserViewHolder).userStyler.stop()
            TYPE_Thread_Highlights_Description_Image -> (viewHolder as ImageViewHolder).imageStyler.stop()
            TYPE_Thread_Highlights_Voucher_Ticket_Details -> (viewHolder as VoucherTicketDetailsViewHolder).detailsStyler.stop()
            TYPE_User_Contact_List_Item_Icon -> (viewHolder as IconViewHolder).iconBorders.stop()
            else -> super.onViewHolderRecycled(viewHolder)
        }
    }

    /**
     * The 21 values cover 0 through 20 with no repeats, and they are the integers each when above
     * switches on. Two names sharing a value would make the earlier branch win in every method, so
     * a new type needs an unused number.
     */
    companion object {
        const val TYPE_User_Activity_List_Item = 3
        const val TYPE_User_Deal_Or_Voucher = 5
        /**
         * Type 20 has no branch in viewId, newViewHolder or bindViewHolder, so it relies on their
         * else branches. It does have explicit branches in createContext and in the attach, detach
         * and recycle callbacks.
         */
        const val TYPE_User_Contact_List_Item_Icon = 20
        const val TYPE_User_Deal_Or_Voucher_Card = 2

        const val TYPE_User_Contact_List_Tooltip = 4
        /**
         * Header (0) and footer (1) are the only types that skip the default creation handling in
         * onViewHolderCreated.
         */
        const val TYPE_User_Header = 0
        const val TYPE_User_Footer = 1
        const val TYPE_User_Header_Title = 6

        /**
         * The declaration order here does not follow the numbers; only the values matter for
         * dispatch.
         */
        const val TYPE_Inbox_Thread = 8
        const val TYPE_Inbox_Message = 7
        const val TYPE_Inbox_Voucher_or_Ticket=10
        const val TYPE_Inbox_Bin_Thread = 9

        const val TYPE_Label = 11

        /**
         * Types 12 through 19 are matched by branches in newViewHolder, and types 13 through 16,
         * together with 12, are the ones given ContextThemeWrapper in createContext.
         */
        const val TYPE_Thread_Highlights_Thread_Title = 14
        const val TYPE_Thread_Highlights_Description_Header = 17
        const val TYPE_Thread_Highlights_Text_Shared = 13
        const val TYPE_Thread_Highlights_Description_User = 15
        const val TYPE_Thread_Highlights_Description_Image = 16

        const val TYPE_Thread_Highlights_Comment_List_Header = 12
        const val TYPE_Thread_Highlights_Voucher_Ticket_Details = 18
        const val TYPE_Thread_Highlights_Voucher_Ticket_Details_Thread_Link = 19
    }
}
