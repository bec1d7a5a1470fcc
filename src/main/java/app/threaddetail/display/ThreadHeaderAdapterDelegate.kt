/*
 * Adapter delegate that inflates the thread header layout, wires its buttons to the caller's click
 * callbacks, and binds a ThreadHeaderDisplayModel onto the holder's views. onViewHolderCreated
 * runs once per holder and installs ThreadHeaderClickListener2 instances keyed by an index. bind
 * runs for each model, first delegating to bindItem and then filling the temperature, date, price,
 * shipping, voucher and footer views. The viewType constructor value picks both the view id
 * reported by getViewId and the context used to inflate.
 */
package app.threaddetail.display

import app.main.VoucherDelegate
import android.content.Context
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.view.isVisible
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.pelnono.R
import dateformat.DateDisplayFormatCache
import app.ui.dimens.dpToPx
import displaymodel.ViewAlignment
import coil.target.RequestTarget
import shippingbinding.bindShippingInfo
import temperaturebinding.bindTemperatureViews
import app.ui.applyTextColor
import app.ui.bindFormattedText
import views.bindImageButtonState
import app.ui.bindStyledText
import app.ui.compose4.bindTextView
import app.ui.bindVoucherCodeGroup

/**
 * The click callbacks are public vals so ThreadHeaderClickListener2 can read them. onApplyClick
 * and onShowAllClick go only to the superclass, and dateFormatCache is both passed up and kept for
 * the date text.
 */
internal class ThreadHeaderAdapterDelegate(
    actionHandler: RequestTarget,
    private val dateFormatCache: DateDisplayFormatCache,
    onApplyClick: (ThreadHeaderDataHolder) -> Unit,
    onShowAllClick: (ThreadHeaderDataHolder) -> Unit,
    val onAuthorClick: (ThreadHeaderDataHolder) -> Unit,
    val onReplyClick: (ThreadHeaderDataHolder) -> Unit,
    val onShareClick: (ThreadHeaderDataHolder) -> Unit,
    val onDateClick: (ThreadHeaderDataHolder) -> Unit,
    val onReportClick: (ThreadHeaderDataHolder) -> Unit,
    val onCopyClick: (ThreadHeaderDataHolder) -> Unit,
    val onLinkClick: (ThreadHeaderDataHolder) -> Unit,
    val onImageClick: (ThreadHeaderDataHolder) -> Unit,
    val onMenuClick: (ThreadHeaderDataHolder) -> Unit,
    private val viewType: Int
) : VoucherDelegate<ThreadHeaderViewHolder, ThreadHeaderDisplayModel>(
    R.layout.item_thread_header_new,
    actionHandler,
    dateFormatCache,
    onApplyClick,
    onShowAllClick
) {
    override fun newViewHolder(view: View): ThreadHeaderViewHolder = ThreadHeaderViewHolder(view)

    /**
     * viewType 0 reports expandButton; 1 and every other value report menuButton.
     */
    override fun getViewId(): Int {
        return when (viewType) {
            0 -> R.id.expandButton
            else -> R.id.menuButton
        }
    }

    /**
     * Only viewType 1 wraps the parent context in the shopping card theme; other values use the
     * superclass context, so viewType 0 gets the default theme.
     */
    override fun createContext(parent: ViewGroup): Context = when (viewType) {
        1 -> ContextThemeWrapper(parent.context, R.style.AppTheme_Card_Shopping)
        else -> super.createContext(parent)
    }

    override fun onViewHolderCreated(viewHolder: ThreadHeaderViewHolder) {
        bindClickListeners(viewHolder)
        viewHolder.dividerView.isVisible = false
        // Assigning paintFlags replaces whatever flags the TextView had, leaving only
        // strike-through and anti-aliasing.
        viewHolder.strikeText.apply { paintFlags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG }

        viewHolder.expandButton.apply {
            isVisible = true
            viewHolder.replyText.isVisible = true
            // Index 0 makes this button call onAuthorClick. The listener maps the other indices as
            // set below, with 7 falling to onMenuClick.
            setOnClickListener(ThreadHeaderClickListener2(this@ThreadHeaderAdapterDelegate, viewHolder, 0))
        }
        viewHolder.upvoteButton.setOnClickListener(ThreadHeaderClickListener2(this, viewHolder, 1))
        viewHolder.downvoteButton.setOnClickListener(ThreadHeaderClickListener2(this, viewHolder, 2))
        viewHolder.temperatureText.setOnClickListener(ThreadHeaderClickListener2(this, viewHolder, 3))
        // the voucher button and the voucher code share one listener
        val copyClickListener = ThreadHeaderClickListener2(this, viewHolder, 4)
        viewHolder.copyButton.setOnClickListener(copyClickListener)
        viewHolder.copyText.setOnClickListener(copyClickListener)
        viewHolder.linkText.setOnClickListener(ThreadHeaderClickListener2(this, viewHolder, 5))
        viewHolder.shippingText.setOnClickListener(ThreadHeaderClickListener2(this, viewHolder, 6))
        viewHolder.moreButton.setOnClickListener(ThreadHeaderClickListener2(this, viewHolder, 7))

        // pill-shaped background with 24dp rounded corners
        val badgeText: View = viewHolder.badgeText
        val cornerSize = dpToPx(24, badgeText.context)
        badgeText.background = MaterialShapeDrawable(
            ShapeAppearanceModel.builder()
                .setAllCorners(CornerFamily.ROUNDED, cornerSize)
                .build()
        )
    }

    override fun bind(viewHolder: ThreadHeaderViewHolder, displayModel: ThreadHeaderDisplayModel) {
        // bindItem runs before the header-specific bindings below, so any view that both touch
        // ends with the value set here.
        bindItem(viewHolder, displayModel)
        // Temperature views are bound only when temperature() is non-null. Otherwise they are
        // hidden.
        val temperature = displayModel.temperature()
        listOf(
            viewHolder.upvoteButton,
            viewHolder.downvoteButton,
            viewHolder.temperatureText,
            viewHolder.temperatureIcon
        ).forEach { it.isVisible = temperature != null }
        temperature?.let {
            it.bindTemperatureViews(
                viewHolder.upvoteButton,
                viewHolder.downvoteButton,
                viewHolder.temperatureText,
                viewHolder.temperatureIcon,
                actionHandler
            )
        }
        viewHolder.dateText.bindFormattedText(dateFormatCache, displayModel.timestamp())
        viewHolder.dateText.applyTextColor(displayModel.textColor())
        viewHolder.leadingText.bindStyledText(
            actionHandler,
            displayModel.info()?.label,
            ViewAlignment.START,
            if (displayModel.info()?.visible == true) View.INVISIBLE else View.GONE
        )
        viewHolder.strikeText.bindStyledText(
            actionHandler,
            displayModel.info()?.priceInfo?.previousPrice
        ) {
            viewHolder.strikeText.applyTextColor(displayModel.textColor())
        }
        val badgeText = viewHolder.badgeText
        // The lambda passed here applies the model's text color to the badge, as the strikeText
        // binding above does for the previous price.
        badgeText.bindTextView(displayModel.info()?.priceInfo?.discount) {
            badgeText.applyTextColor(displayModel.textColor())
        }
        viewHolder.shippingText.bindShippingInfo(
            viewHolder.itemView.context,
            actionHandler,
            displayModel.info()?.shipping
        )
        viewHolder.linkText.bindStyledText(actionHandler, displayModel.subtitle())
        // Branches on the enum's ordinal, so the behaviour follows the declaration order of the
        // kind enum: ordinals 0, 1 and 4 bind the voucher code group, 2 and 3 leave it untouched,
        // and any further ordinal throws NoWhenBranchMatchedException.
        when (displayModel.itemType().kind.ordinal) {
            0, 1, 4 -> viewHolder.itemView.context.bindVoucherCodeGroup(
                actionHandler,
                viewHolder.voucherCodeGroup,
                viewHolder.copyText,
                viewHolder.copyButton,
                displayModel.lifecycleOwner(),
                displayModel.isCompact(),
                false
            )

            2, 3 -> Unit
            else -> throw NoWhenBranchMatchedException()
        }
        bindImageButtonState(viewHolder.expandButton, displayModel.listItem())
        viewHolder.replyText.bindStyledText(actionHandler, displayModel.footer())
        // Set after bindStyledText, so this is the final visibility for the reply text: hidden
        // while the list item is loading and shown otherwise, overriding the visible state set at
        // creation.
        viewHolder.replyText.isVisible = !displayModel.listItem().loading
        viewHolder.trailingTextView.bindStyledText(actionHandler, displayModel.trailingText())
    }
}
