/*
 * Routes clicks from list rows, popups and consent-screen views to the callbacks of the objects
 * that own them, with one listener class covering many kinds. Each instance stores an integer kind
 * plus two untyped references, and onClick casts target and holder to the types that kind expects.
 * Most kinds read the row's model from itemView.tag, so the tag must already hold the right model
 * when the click arrives. A wrong kind or a mismatched object fails with a cast exception at click
 * time, not at construction. The longest kind builds and shows a language selection popup anchored
 * to the clicked view.
 */
package app.adapter

import adapter.MultiTypeAdapter
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.actions.ActionClickListener
import app.adapter2.DataHolder
import app.adapter2.ItemAdapter
import app.adapter2.RecentActivityViewHolder
import app.compat.ContextCompatHelper
import app.consent.context.WeakContextRef
import app.consent.ui2.ReferenceDispatcher
import app.consent.language.ShareDialogHolder
import app.consent.links.VoteTarget
import app.consent.model.LanguageSettings
import presentation.threaddetail.voucherticketdetail.ThreadItemState
import app.database2.ThreadDao
import app.consent.theme.ThemeHolder
import app.consent.tracking.DefaultEventTracker
import app.consent.tracking.TrackerProvider
import app.display.model.ThreadLinkItem
import app.listitem.ItemDelegate
import app.listitem.ItemViewDelegate
import app.main.AbstractDisplayDelegate
import app.main.ActionViewHolder
import app.main.ButtonViewHolder
import app.main.ButtonViewHolder3
import app.main.SimpleItemDelegate
import app.main.SimpleViewHolder
import app.main.TextViewHolder2
import app.main.ThreadDetailDelegate
import app.main.ThreadMetaDataDelegate
import app.main.UserTypeBannerHolder
import app.main.VoucherCodeViewHolder
import app.main.VoucherDelegate
import app.pager.PositionViewHolder
import app.presentation.auth.LoginFormView
import app.pricecomparison.PriceComparisonDataHolder
import app.pricecomparison.ProductViewHolder
import app.reminder.SessionRequest
import reminders.ReminderOption
import app.search.section.DestinationDataHolder
import app.search.section.ViewAllDataHolder
import search.SearchSectionHolder
import app.search.section.SectionItemDelegate
import app.search.section.SectionItemViewHolder
import app.search.section.ThreadSuggestionViewHolder
import app.sponsored.ThreadViewHolder
import app.thread.card.AlviRiaHolder
import app.thread.model.SponsoredCardDisplayModel
import newthreadcard.AlviRiaDisplayModel
import app.threaddetail.callbacks.ActionDispatcher
import app.threaddetail.display.CommentHeaderDataHolder
import app.threaddetail.display.ShowMoreState
import app.threaddetail.display.ThreadAdditionalInfoAdapterDelegate
import app.threaddetail.display.ThreadAdditionalInfoLinkDelegate
import app.threaddetail.display.ThreadInsightsDetailHolder
import app.threaddetail.display.ThreadInsightsDisplayModel
import app.threaddetail.display.ThreadInsightsHolder
import app.threaddetail.display.ThreadInsightsSummaryHolder
import app.threaddetail.display.ThreadMetaDataHolder
import app.threaddetail.display.ThreadMetaItem
import app.threaddetail.display.ThreadPosterDataHolder
import app.threaddetail.display.UserTypeBannerDataHolder
import app.consent.ui.ActionRouter
import app.tooltip.ForgotPasswordAction
import app.tooltip.LambdaActionRouter
import app.tooltip.LambdaForgotPasswordAction
import app.tooltip.ViewHolderBinder
import browser.openUrl
import app.ui.dimens.dpToPx
import app.ui.dimens.dpToPxFloat
import app.useractivity.UserActivityDataHolder
import app.useractivity.UserActivityDelegate
import app.useractivity.UserActivityViewHolder
import com.usercentrics.sdk.ui.components.UCTextView
import com.usercentrics.sdk.ui.secondLayer.component.header.UCSecondLayerHeader
import dortatec.DortaTecStatus

// Dispatches a click to the handler selected by kind, using target and holder as that handler's inputs.
class ClickListener(
    val kind: Int,
    val target: Any?,
    val holder: Any?,
) : View.OnClickListener {
    /**
     * v may be null for most kinds; only kinds 4, 7 and 23 use it, and 7 and 23 pass it through
     * checkNotNull, so a null view throws IllegalStateException there.
     */
    override fun onClick(v: View?) {
        // Any kind outside 0 to 28, including negative values, falls to the else branch and is
        // handled as a thread insights detail click.
        when (kind) {
            // The tag is cast, not checked: a row whose tag is null or of another type throws here
            // instead of skipping the callback, unlike kinds 10 and 25, which use as?.
            0 -> ((target as NavigationDrawerAction).callback as (NavigationDrawerItemType) -> Unit).invoke(
                (holder as LanguageViewHolder).itemView.tag as NavigationDrawerItemType
            )
            // The ItemAdapter callback is stored untyped and cast per kind, so the same field
            // serves as a DataHolder handler here and a DortaTecStatus handler in kind 13.
            1 -> ((target as ItemAdapter).callback as (DataHolder) -> Unit).invoke(
                (holder as RecentActivityViewHolder).itemView.tag as DataHolder
            )
            2 -> (target as UserActivityDelegate).onUserActivityClicked.invoke(
                (holder as UserActivityViewHolder).itemView.tag as UserActivityDataHolder
            )
            // If the form has no listener the click is dropped silently; the clicked TextView
            // itself is passed on, not a tag value.
            3 -> (target as LoginFormView).listener?.onForgotPasswordClick(holder as TextView)
            4 -> {
                // The wrapped listener runs first and only then is the dispatcher told to dismiss
                // with argument 1, so the wrapped action still sees the view before any dismissal.
                val dispatcher = target as ActionDispatcher
                (holder as View.OnClickListener).onClick(v)
                dispatcher.dispatchDismiss(1)
            }
            5 -> ((target as ItemDelegate).callback as (PriceComparisonDataHolder) -> Unit).invoke(
                (holder as ProductViewHolder).itemView.tag as PriceComparisonDataHolder
            )
            6 -> {
                // A non-null action of any type other than LambdaForgotPasswordAction fails the
                // cast below.
                val action = target as ForgotPasswordAction?
                if (action != null) {
                    (action as LambdaForgotPasswordAction).block.invoke()
                }
                // The binder is checked even when the action was null, so a binder configured to
                // dismiss on click always closes.
                with(holder as ViewHolderBinder) { if (config.dismissWhenClicked) dismiss() }
            }
            7 -> {
                // Same flow as kind 6, except the block receives the clicked view, which must be
                // non-null whenever a router is present.
                val router = target as ActionRouter?
                if (router != null) {
                    (router as LambdaActionRouter).block.invoke(checkNotNull(v))
                }
                with(holder as ViewHolderBinder) { if (config.dismissWhenClicked) dismiss() }
            }
            8 -> (target as SearchSectionHolder).onItemClick.invoke(
                (holder as ThreadSuggestionViewHolder).itemView.tag as ViewAllDataHolder
            )
            // onItemClick is nullable, and with a safe call the argument is not evaluated when it
            // is null, so a delegate without a handler ignores the click without reading the tag.
            9 -> (target as SectionItemDelegate).onItemClick?.invoke(
                (holder as SectionItemViewHolder).itemView.tag as DestinationDataHolder
            )
            10 -> {
                // Here target is the view holder and holder is the adapter, the reverse of most
                // kinds; as? turns a missing or non-Int tag into a no-op.
                val index = (target as PositionViewHolder).itemView.tag as? Int
                if (index != null) {
                    ((holder as MultiTypeAdapter).onPositionClick as (Int) -> Unit).invoke(index)
                }
            }
            // The holder supplies the value and target the dispatcher; a null dispatcher makes the
            // click a no-op, and the value passed is whatever the holder holds at click time.
            11 -> with(holder as ThreadDao) {
                (target as ReferenceDispatcher?)?.invoke(value)
            }
            12 -> {
                val t = target as VoteTarget
                val s = holder as ThreadItemState
                val type = s.type
                // Branching on the enum ordinal means reordering the type's constants changes
                // behaviour: ordinal 0 opens the state's url and tracks its event, 1 and 2 both
                // select type.index, and any later ordinal does nothing.
                when (type.ordinal) {
                    0 -> {
                        // The context is held weakly; if it has already been collected the url is
                        // not opened, yet the event below is still tracked.
                        val context = (t.contextProvider.source as WeakContextRef).reference.get() as Context?
                        if (context != null) {
                            openUrl(context, s.url ?: "")
                        }
                        (TrackerProvider.tracker ?: DefaultEventTracker()).track(s.event)
                    }
                    1 -> t.selectIndex(type.index)
                    2 -> t.selectIndex(type.index)
                }
            }
            // Unlike the view-holder kinds, holder is the clicked row's View itself and its own
            // tag carries the status.
            13 -> ((target as ItemAdapter).callback as (DortaTecStatus) -> Unit).invoke(
                (holder as View).tag as DortaTecStatus
            )
            // onItemClick is untyped and cast per kind; kind 26 uses the same delegate type with
            // sponsored card models.
            14 -> ((target as ThreadDetailDelegate).onItemClick as (CommentHeaderDataHolder) -> Unit).invoke(
                (holder as ActionViewHolder).itemView.tag as CommentHeaderDataHolder
            )
            15 -> (target as SimpleItemDelegate).onItemClick.invoke((holder as View).tag as ThreadLinkItem)
            16 -> ((target as NavigationDrawerAction).callback as (ThreadMetaItem) -> Unit).invoke(
                (holder as ButtonViewHolder).itemView.tag as ThreadMetaItem
            )
            17 -> (target as ThreadMetaDataDelegate).onItemClick.invoke(
                (holder as SimpleViewHolder).itemView.tag as ThreadMetaDataHolder
            )
            18 -> ((target as AbstractDisplayDelegate).onItemClick as (ThreadPosterDataHolder) -> Unit).invoke(
                (holder as TextViewHolder2).itemView.tag as ThreadPosterDataHolder
            )
            19 -> ((target as ItemViewDelegate).callback as (ShowMoreState) -> Unit).invoke(
                (holder as ButtonViewHolder3).itemView.tag as ShowMoreState
            )
            20 -> ((target as NavigationDrawerAction).callback as (UserTypeBannerDataHolder) -> Unit).invoke(
                (holder as UserTypeBannerHolder).itemView.tag as UserTypeBannerDataHolder
            )
            21 -> {
                val dlg = target as VoucherDelegate
                val h = holder as VoucherCodeViewHolder
                // The tag is read twice and both callbacks get the same item: the link callback
                // runs before the item callback, and an exception in the first stops the second.
                dlg.onLinkClick.invoke(h.itemView.tag as VoucherCodeLinkDataHolder)
                val item = h.itemView.tag as VoucherCodeLinkDataHolder
                dlg.onItemClick.invoke(item)
            }
            22 -> {
                val fragment = target as UCSecondLayerHeader
                val s = holder as ThreadItemState
                val controller = fragment.viewModel.controller
                // Only ordinal 0 acts here; other type values are ignored, unlike kind 12, which
                // selects an index for ordinals 1 and 2.
                if (s.type.ordinal == 0) {
                    val url = s.url ?: ""
                    val context = (controller.contextProvider.source as WeakContextRef).reference.get() as Context?
                    if (context != null) {
                        openUrl(context, url)
                    }
                    (TrackerProvider.tracker ?: DefaultEventTracker()).track(s.event)
                }
            }
            23 -> {
                val fragment = target as UCSecondLayerHeader
                val h = holder as ThemeHolder
                // Nothing happens unless the view model state holds LanguageSettings with at least
                // one available language; a non-null state of another type throws on this cast.
                val settings = fragment.viewModel.state.value as LanguageSettings?
                if (settings != null) {
                    val languages = settings.available
                    if (languages.isNotEmpty()) {
                        val selected = settings.selected
                        val context = fragment.context
                        val popup = ShareDialogHolder(context, h)
                        // Choosing a row in the popup is routed back to the fragment's
                        // onLanguageSelected.
                        popup.onSelected = fragment::onLanguageSelected
                        val anchor = checkNotNull(v)
                        val selectedIsoCode = selected.isoCode
                        val popupWindow = popup.popupWindow
                        // Rows are stacked in a LinearLayout wrapped in a ScrollView, so long
                        // language lists scroll inside the popup rather than overflowing it.
                        val scrollView = ScrollView(context)
                        val layout = LinearLayout(scrollView.context)
                        layout.id = 2131297885
                        layout.orientation = 1
                        layout.setPaddingRelative(
                            popup.defaultPadding(),
                            dpToPx(16, context),
                            popup.defaultPadding(),
                            dpToPx(16, context)
                        )
                        val iterator = languages.iterator()
                        var hasNext: Boolean
                        var popupTheme: ThemeHolder
                        // The list is known to be non-empty, so the first item is read before checking for more.
                        do {
                            val language = iterator.next()
                            hasNext = iterator.hasNext()
                            // Only the last row gets the popup's default bottom padding and
                            // earlier rows get 16 dp; with three languages, rows one and two get
                            // 16 dp and row three the default.
                            val bottomPadding = if (hasNext) dpToPx(16, popup.context) else popup.defaultPadding()
                            // The current language is found by comparing iso codes, so exactly the
                            // rows matching the selected code are bold and all others normal.
                            val style = if (selectedIsoCode == language.isoCode) Typeface.BOLD else Typeface.NORMAL
                            val item = UCTextView(context, null)
                            item.textSize = 16.0f
                            item.text = language.name
                            item.tag = language.isoCode
                            item.setPaddingRelative(
                                popup.defaultPadding(),
                                popup.defaultPadding(),
                                popup.defaultPadding(),
                                bottomPadding
                            )
                            // popupTheme is declared outside the loop because it is read again
                            // after it for the background and border colours; the do-while
                            // guarantees it is assigned at least once.
                            popupTheme = popup.theme
                            val textColor = popupTheme.colors.text
                            item.setTextColor(
                                textColor ?: ContextCompatHelper.getColor(item.context, 2131101733)
                            )
                            item.setOnClickListener(ActionClickListener(popup, 21))
                            item.setTypeface(popupTheme.fonts.font, style)
                            layout.addView(item)
                        } while (hasNext)
                        scrollView.addView(layout)
                        popupWindow.contentView = scrollView
                        popupWindow.width = dpToPx(200, context)
                        popupWindow.height = -2
                        popupWindow.inputMethodMode = 0
                        popupWindow.softInputMode = 1
                        // The popup is focusable and closes on outside touches, and the popup
                        // holder itself receives the dismiss callback.
                        popupWindow.isFocusable = true
                        popupWindow.isOutsideTouchable = true
                        popupWindow.setOnDismissListener(popup)
                        popupWindow.elevation = dpToPxFloat(12.0f, context)
                        val background = GradientDrawable()
                        background.cornerRadius = dpToPxFloat(4.0f, context)
                        val colors = popupTheme.colors
                        val backgroundColor = colors.background
                        // A theme without a background colour falls back to -1; the border is
                        // always 1 dp wide in the theme's border colour.
                        background.setColor(backgroundColor ?: -1)
                        background.setStroke(dpToPx(1, context), colors.border)
                        popupWindow.setBackgroundDrawable(background)
                        // The horizontal offset equals the anchor's width, so the popup's left
                        // edge lines up with the anchor's right edge, just below it.
                        popupWindow.showAsDropDown(anchor, anchor.width, 0, 0)
                    }
                }
            }
            // The target is a VoucherDelegate as in kind 21, but the tag here must be an
            // AlviRiaDisplayModel.
            24 -> (target as VoucherDelegate).onItemClick.invoke(
                (holder as AlviRiaHolder).itemView.tag as AlviRiaDisplayModel
            )
            25 -> {
                // As in kind 10, target is the view holder and holder the adapter, and a tag that
                // is missing or not a ReminderOption is ignored.
                val option = (target as SessionRequest).itemView.tag as? ReminderOption
                if (option != null) {
                    ((holder as MultiTypeAdapter).onItemClick as (ReminderOption) -> Unit).invoke(option)
                }
            }
            26 -> ((target as ThreadDetailDelegate).onItemClick as (SponsoredCardDisplayModel) -> Unit).invoke(
                (holder as ThreadViewHolder).itemView.tag as SponsoredCardDisplayModel
            )
            27 -> ((target as AbstractDisplayDelegate).onItemClick as (ThreadInsightsDisplayModel) -> Unit).invoke(
                (holder as ThreadInsightsHolder).itemView.tag as ThreadInsightsDisplayModel
            )
            // Kinds 27 and 28 and the default branch all pass a ThreadInsightsDisplayModel, each
            // taken from a different delegate and holder type.
            28 -> ((target as ThreadAdditionalInfoAdapterDelegate).onItemClick as (ThreadInsightsDisplayModel) -> Unit).invoke(
                (holder as ThreadInsightsSummaryHolder).itemView.tag as ThreadInsightsDisplayModel
            )
            else -> (target as ThreadAdditionalInfoLinkDelegate).onItemClick.invoke(
                (holder as ThreadInsightsDetailHolder).itemView.tag as ThreadInsightsDisplayModel)
        }
    }
}
