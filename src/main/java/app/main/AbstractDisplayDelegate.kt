/*
 * Binds one of several RecyclerView item kinds, chosen by a variant number fixed in the
 * constructor: a text item with a bolded name and images, a section with an optional extra block,
 * a Compose-rendered voucher ticket, or a link. newViewHolder, createContext, bindViewHolder and
 * onViewHolderCreated each switch on variant, so the holder created, the list item passed in and
 * the variant must agree, or the casts throw ClassCastException. Every text, label and image bind
 * goes through the shared imageLoader. The open methods at the bottom hold the theming, section
 * and link logic, so subclasses can replace them without touching the dispatch.
 */
package app.main

import androidx.recyclerview.widget.RecyclerView.ViewHolder as v0_2
import android.content.Context
import android.text.SpannableStringBuilder
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import app.threaddetail.callbacks.EventDispatcher
import ui.ThreadUiUtils
import app.display.label.SubtitleCallback
import app.display.model.TextAlignment
import app.links.DateFormatCache
import app.image.ImageBinder
import app.list.state.ListItem
import app.listitem.ItemDelegate
import app.threaddetail.callbacks.LinkClickListener
import app.threaddetail.display.ItemTextDisplayModel
import app.threaddetail.display.LinkDisplayModel
import app.threaddetail.display.SectionDisplayModel
import app.threaddetail.display.SectionViewHolder
import app.ui.applyTextColor
import app.ui.bindLabel
import app.ui.bindText
import app.ui.setTextModel
import com.pelnono.apps.android.text.style.PepperBoldSpan
import presentation.threaddetail.voucherticketdetail.VoucherTicketComposable
import presentation.threaddetail.voucherticketdetail.VoucherTicketComposeViewHolder
import app.display.VoucherTicketDisplayModel

abstract class AbstractDisplayDelegate : ItemDelegate {
    /** Selects which kind of item this delegate creates and binds. */
    val variant: Int
    /**
     * Passed into every bindText, bindLabel and loadImage call below, so all variants load their
     * images and text models through this one binder.
     */
    val imageLoader: ImageBinder
    /**
     * Typed Any because the constructors store either a function or a DateFormatCache here.
     */
    val callback: Any

    /**
     * Uses the caller's layout and fixes variant to 1, so bindViewHolder treats items as sections.
     */
    constructor(layoutRes: Int, imageLoader: ImageBinder, callback: (Any?) -> Any?) : super(layoutRes) {
        variant = 1
        this.imageLoader = imageLoader
        this.callback = callback
    }

    /**
     * Derives the layout from variant: 2 selects 2131493231 and any other value selects
     * 2131493205, e.g. variant 0 uses 2131493205.
     */
    constructor(imageLoader: ImageBinder, callback: (Any?) -> Any?, variant: Int) : super(
        if (variant == 2) 2131493231 else 2131493205
    ) {
        this.variant = variant
        this.imageLoader = imageLoader
        this.callback = callback
    }

    /**
     * Fixes variant to 3, which in bindViewHolder falls into the else branch and binds
     * LinkDisplayModel items.
     */
    constructor(imageLoader: ImageBinder, callback: DateFormatCache, layoutRes: Int) : super(
        layoutRes
    ) {
        variant = 3
        this.imageLoader = imageLoader
        this.callback = callback
        SpannableStringBuilder()
    }

    /**
     * Only variant 0 gets an ItemTextViewHolder; every other variant, including 1 and 3, gets a
     * VoucherTicketComposeViewHolder.
     */
    override fun newViewHolder(view: View): v0_2 {
        return when (variant) {
            0 -> ItemTextViewHolder(view)
            else -> VoucherTicketComposeViewHolder(view)
        }
    }

    /**
     * Variants 2 and 3 both theme with style 2131952379, 2 through the overridable
     * createThemedContext and 3 through a separate call; all others keep the default context.
     */
    override fun createContext(parent: ViewGroup): Context {
        return when (variant) {
            2 -> createThemedContext(parent)
            3 -> o.d_2(parent.context, 2131952379)
            else -> super.createContext(parent)
        }
    }

    /**
     * Casts both arguments to the types the variant expects; variant 3 and any value not listed
     * reach the else branch and bind links.
     */
    override fun bindViewHolder(viewHolder: v0_2, listItem: ListItem) {
        when (variant) {
            0 -> {
                val itemTextViewHolder = viewHolder as ItemTextViewHolder
                val displayModel = listItem as ItemTextDisplayModel
                val tag = displayModel.tag()
                val itemView = itemTextViewHolder.a
                // The tag is reassigned on every bind, so a recycled view never keeps the previous
                // item's tag.
                itemView.tag = tag
                val context = itemView.context
                val plainString = ThreadUiUtils.toPlainString(displayModel.title().text, context)
                val spannableBuilder = itemTextViewHolder.spannableBuilder
                val userNameBold = PepperBoldSpan(1)
                // The builder belongs to the holder and is reused across binds, so both text and
                // spans are cleared first; otherwise the new name would be appended after the old
                // item's text and old bold spans would remain.
                spannableBuilder.clear()
                spannableBuilder.clearSpans()
                // A null or empty name leaves the builder empty, so the title is set to blank text
                // rather than to the bare format string.
                if (plainString != null && plainString.length != 0) {
                    val resolvedText = context.getString(2131886179, plainString)
                    spannableBuilder.append(resolvedText)
                    // Bolds only the name inside the formatted string: if the result were "Posted
                    // by Ann" and the name "Ann", indexOf gives 10 and the span covers 10 to 13.
                    // indexOf finds the first match and returns -1 when the format changes the
                    // name, in which case no bold is applied.
                    val userNameStart = resolvedText.indexOf(plainString)
                    if (userNameStart > -1) {
                        // Flag 17 is SPAN_INCLUSIVE_EXCLUSIVE.
                        spannableBuilder.setSpan(
                            userNameBold,
                            userNameStart,
                            plainString.length + userNameStart,
                            17
                        )
                    }
                }
                val titleText = itemTextViewHolder.titleText
                titleText.text = spannableBuilder
                titleText.applyTextColor(displayModel.title().style)
                // Both images are reloaded on every bind, so a recycled holder shows the current
                // item's image and badge.
                imageLoader.loadImage(itemTextViewHolder.primaryImage, displayModel.image())
                imageLoader.loadImage(itemTextViewHolder.secondaryImage, displayModel.badgeImage())
                val subtitle = displayModel.subtitle()
                val alignment = TextAlignment.START
                val subtitleText = itemTextViewHolder.subtitleText
                // A missing subtitle hides the view (8 is View.GONE); a present one is handed to
                // bindLabel together with a SubtitleCallback holding the view and the subtitle.
                if (subtitle == null) {
                    subtitleText.visibility = 8
                } else {
                    val subtitleCallback = SubtitleCallback(0, subtitleText, subtitle)
                    subtitleText.bindLabel(imageLoader, subtitle.text, alignment, 8, subtitleCallback)
                }
                itemTextViewHolder.firstLabel.bindText(imageLoader, displayModel.firstLabel())
                itemTextViewHolder.thirdLabel.bindText(imageLoader, displayModel.thirdLabel())
                itemTextViewHolder.secondLabel.bindText(imageLoader, displayModel.secondLabel())
            }

            // Section binding lives in the open bindSectionItem so subclasses can override it.
            1 -> bindSectionItem(viewHolder as SectionViewHolder, listItem as SectionDisplayModel)

            2 -> {
                val voucherTicketComposeViewHolder = viewHolder as VoucherTicketComposeViewHolder
                val item = listItem as VoucherTicketDisplayModel
                val composeView = voucherTicketComposeViewHolder.composeView
                composeView.setViewCompositionStrategy(N0.y0_2.d)
                // The content is rebuilt on each bind from the current item and this delegate, so
                // a recycled ComposeView shows the new ticket instead of the old one.
                val content = VoucherTicketComposable(item, this, 1)
                composeView.setContent(
                    i0.a_2(-1976714672, content, true) as @Composable () -> Unit
                )
                // The title goes through imageLoader via bindText, while the subtitle is set with
                // setTextModel without it.
                voucherTicketComposeViewHolder.titleView.bindText(imageLoader, item.title())
                voucherTicketComposeViewHolder.subtitleView.setTextModel(item.subtitle())
            }

            else -> bindLinkItem(viewHolder as TextViewHolder2, listItem as LinkDisplayModel)
        }
    }

    /**
     * Click listeners are attached once per holder here rather than on every bind; variants other
     * than 0 and 1 keep the base behaviour.
     */
    override fun onViewHolderCreated(viewHolder: v0_2) {
        when (variant) {
            0 -> {
                val itemTextViewHolder = viewHolder as ItemTextViewHolder
                // The dispatcher holds the holder itself, so the one listener keeps serving
                // whatever item is later bound to that holder.
                val eventDispatcher = EventDispatcher(18, this, itemTextViewHolder)
                itemTextViewHolder.a.setOnClickListener(eventDispatcher)
            }

            1 -> attachClickListeners(viewHolder as SectionViewHolder)

            else -> super.onViewHolderCreated(viewHolder)
        }
    }

    /**
     * Reached only from createContext for variant 2.
     */
    open fun createThemedContext(parent: ViewGroup): ContextThemeWrapper {
        return ContextThemeWrapper(parent.context, 2131952379)
    }

    open fun bindLinkItem(viewHolder: TextViewHolder2, displayModel: LinkDisplayModel) {
        val text = displayModel.text()
        val titleView = viewHolder.titleView
        // The listener is created on each bind with the current model, so a click refers to the
        // link now shown, not one from an earlier bind.
        val linkClickListener = LinkClickListener(titleView, this, displayModel, 10)
        titleView.bindText(imageLoader, text, onClick = linkClickListener)
    }

    open fun bindSectionItem(viewHolder: SectionViewHolder, displayModel: SectionDisplayModel) {
        viewHolder.a.tag = displayModel.tag()
        viewHolder.headlineText.bindText(imageLoader, displayModel.headline())
        // START alignment is passed only to subline, detail and extraDetail; the other texts use
        // bindText's default.
        val alignment = TextAlignment.START
        viewHolder.sublineText.bindText(imageLoader, displayModel.subline(), alignment)
        viewHolder.captionText.bindText(imageLoader, displayModel.caption())
        viewHolder.detailText.bindText(imageLoader, displayModel.detail(), alignment)
        viewHolder.footerText.bindText(imageLoader, displayModel.footer())
        viewHolder.noteText.bindText(imageLoader, displayModel.note())
        val hasExtra = displayModel.hasExtra()
        val extraContainer = viewHolder.extraContainer
        // The extra block is shown (0 is View.VISIBLE) and filled only when hasExtra is true;
        // otherwise it is hidden with GONE and its two texts keep whatever an earlier bind left,
        // unseen.
        if (hasExtra) {
            extraContainer.visibility = 0
            viewHolder.extraTitleText.bindText(imageLoader, displayModel.extraTitle())
            viewHolder.extraDetailText.bindText(imageLoader, displayModel.extraDetail(), alignment)
        } else {
            extraContainer.visibility = 8
        }
    }

    open fun attachClickListeners(viewHolder: SectionViewHolder) {
        // One dispatcher instance is shared by both action views and the extra container.
        val eventDispatcher = EventDispatcher(27, this, viewHolder)
        viewHolder.firstAction.setOnClickListener(eventDispatcher)
        viewHolder.secondAction.setOnClickListener(eventDispatcher)
        viewHolder.extraContainer.setOnClickListener(eventDispatcher)
    }
}
