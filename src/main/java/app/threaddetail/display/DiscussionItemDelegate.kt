/*
 * Renders discussion or feedback rows of the thread detail list on top of VoucherDelegate, picking
 * the view id and inflation context from viewType. newViewHolder wraps each inflated view in a
 * DiscussionViewHolder. onViewHolderCreated runs once per holder and attaches the click listeners.
 * bindViewHolder fills the holder's texts, images, reply button and date from a
 * DiscussionDisplayModel each time the holder is bound. The click listeners look up the holder's
 * current item when clicked, so a reused holder reports the item it now shows.
 */
package app.threaddetail.display

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.links.DateFormatCache
import app.list.state.ListItem
import app.main.VoucherDelegate
import app.ui.UiHelpers
import app.ui.applyTextColor
import app.ui.bindFormattedText
import app.ui.bindStyledText
import app.ui.compose.bindReplyButton
import callback.Callback
import app.image.UiHelper
import listitem.ReactionHandler
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import theme.ThemedContext

class DiscussionItemDelegate(
    target: UiHelper,
    private val scope: DateFormatCache,
    onItemClick: Callback<*>,
    firstClickListener: Callback<*>,
    secondClickListener: Callback<*>,
    onLinkClick: Callback<*>,
    onReplyClick: Callback<*>,
    private val viewType: Int
) : VoucherDelegate(
    R.layout.dealdetails_item_discussion,
    target,
    scope,
    firstClickListener,
    secondClickListener
) {
    /**
     * Generic casts are unchecked at runtime, so a callback built for another type fails only when
     * it uses its argument, not here.
     */
    private val onItemClick = onItemClick as Callback<DiscussionDisplayModel>
    private val onLinkClick = onLinkClick as Callback<DiscussionDisplayModel>
    private val onReplyClick = onReplyClick as Callback<DiscussionDisplayModel>

    override fun getViewId(): Int {
        // viewType 0 selects the discussion id, and every other value, not only 1, selects the
        // feedback id.
        return when (viewType) {
            0 -> R.id.discussion
            else -> R.id.feedback
        }
    }

    // Feedback items (viewType 1) are inflated with their own theme.
    override fun createContext(parent: ViewGroup): Context {
        return when (viewType) {
            1 -> ThemedContext(parent.context, R.style.ReferrerFeedbackStyle)
            else -> super.createContext(parent)
        }
    }

    override fun newViewHolder(view: View): ViewHolder {
        return DiscussionViewHolder(view)
    }

    override fun bindViewHolder(viewHolder: ViewHolder, displayModel: ListItem) {
        // Both casts throw ClassCastException if the adapter passes another holder or item type.
        val h = viewHolder as DiscussionViewHolder
        val data = displayModel as DiscussionDisplayModel

        bindItem(h, data)

        val stateModel = data.listItemModel

        UiHelpers.bindImageButtonState(h.container, stateModel)

        bindStyledText(h.titleView, actionHandler, data.bodyText)
        bindStyledText(h.subtitleView, actionHandler, data.subtitleText)
        bindStyledText(h.footerView, actionHandler, data.footerText) { _, clickTarget ->
            ReactionHandler.forFooter(h.footerView, data, clickTarget)
        }
        actionHandler.setImageWithDefaults(h.avatarView, data.avatarImage)
        actionHandler.setImageWithDefaults(h.badgeView, data.badgeImage)
        // The reply button is shown only while the vote config is not locked, and the lambda
        // captures the data of this bind.
        bindReplyButton(
            replyButton = h.replyButton,
            visible = !data.voteButtonConfig.locked,
            onReplyClick = { view -> onReplyClick.onClick(view, data) }
        )
        bindFormattedText(h.dateView, scope, data.dateModel)
        applyTextColor(h.dateView, data.dateTextColor)
    }

    override fun onViewHolderCreated(viewHolder: ViewHolder) {
        val h = viewHolder as DiscussionViewHolder
        initViewHolder(h)

        // These are set once here, and nothing in bindViewHolder below resets their visibility.
        h.container.visibility = View.VISIBLE
        h.titleView.visibility = View.VISIBLE

        h.container.setOnClickListener { view ->
            val item = findListItem(h) as DiscussionDisplayModel
            onItemClick.onClick(view, item)
        }

        h.avatarView.setOnClickListener { view ->
            val item = findListItem(h) as DiscussionDisplayModel
            onLinkClick.onClick(view, item)
        }

        h.replyButton.setOnClickListener { view ->
            val item = findListItem(h) as DiscussionDisplayModel
            onReplyClick.onClick(view, item)
        }
    }
}
