/*
 * Binds a full thread card list item and wires its click handling. bindViewHolder casts the holder
 * and item and forwards to bindDisplayModel, which stores the DataHolder in itemView.tag and fills
 * every view. The AlviRiaClickListener instances attached in onViewHolderCreated read that tag
 * when tapped, so a click before the first bind throws on the cast. The variant field switches the
 * view id and, for variant 1 only, the theme used to inflate the card.
 */
package alviria

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import cardmodel.ThreadCardItemDisplayModel
import app.listitem.ItemDelegate
import app.list.state.ListItem
import coil.target.RequestTarget
import app.ui.compose4.bindTextView
import model.TextPosition
import newthreadcard.AlviRiaDisplayModel
import profile.ProfileRequest
import template.bindTemplate
import template.bindTemplateText
import app.ui.thread.ThreadComposables
import viewholders.ThreadCardItemViewHolder
import views.bindButtonStyle
import views.bindImageButtonState
import views.bindTextAndIcon
import app.ui.bindTextOrHide

/**
 * The public callbacks are read by AlviRiaClickListener. onCardClick stays private and is invoked
 * by bindDisplayModel on every bind, not on a tap.
 */
class AlviRiaDelegate(
    private val onCardClick: (AlviRiaDisplayModel.DataHolder) -> Unit,
    val onTitleClick: (AlviRiaDisplayModel.DataHolder) -> Unit,
    val onCommentClick: (AlviRiaDisplayModel.DataHolder) -> Unit,
    val onShareClick: (AlviRiaDisplayModel.DataHolder) -> Unit,
    val onSaveClick: (AlviRiaDisplayModel.DataHolder) -> Unit,
    val onVoteUpClick: (AlviRiaDisplayModel.DataHolder) -> Unit,
    val onVoteDownClick: (AlviRiaDisplayModel.DataHolder) -> Unit,
    val onReplyClick: (AlviRiaDisplayModel.DataHolder) -> Unit,
    val onAuthorClick: (AlviRiaDisplayModel.DataHolder) -> Unit,
    private val imageLoader: RequestTarget,
    private val theme: ProfileRequest,
    val variant: Int,
) : ItemDelegate(R.layout.thread_card_list_item) {

    /**
     * Variant 0 maps to R.id.card, and every other value, including 1, maps to
     * R.id.card_alternative.
     */
    override fun getViewId() = when (variant) {
        0 -> R.id.card
        else -> R.id.card_alternative
    }

    /**
     * Only variant 1 wraps the parent context in Theme_Card_Alternative. A variant of 2 gets the
     * alternative view id from getViewId but the default context from ItemDelegate.
     */
    override fun createContext(parent: ViewGroup): Context {
        return when (variant) {
            1 -> ContextThemeWrapper(parent.context, R.style.Theme_Card_Alternative)
            else -> super.createContext(parent)
        }
    }

    override fun newViewHolder(view: View) = ThreadCardItemViewHolder(view)

    /**
     * Both casts throw ClassCastException if this delegate is handed another holder or item type.
     */
    override fun bindViewHolder(viewHolder: ViewHolder, item: ListItem) {
        bindDisplayModel(viewHolder as ThreadCardItemViewHolder, item as ThreadCardItemDisplayModel)
    }

    /**
     * Listeners are attached once per holder and read the item from itemView.tag on click. Each
     * index here must stay in step with the when in AlviRiaClickListener.
     */
    override fun onViewHolderCreated(viewHolder: ViewHolder) {
        // The smart cast lets the lines below reach the ThreadCardItemViewHolder fields.
        viewHolder as ThreadCardItemViewHolder

        // Index 0 on the whole card maps to onTitleClick in AlviRiaClickListener, not to
        // onCardClick.
        viewHolder.itemView.setOnClickListener(AlviRiaClickListener(this, viewHolder, 0))
        viewHolder.titleLayout.titleText.setOnClickListener(AlviRiaClickListener(this, viewHolder, 1))
        viewHolder.extraButton.setOnClickListener(AlviRiaClickListener(this, viewHolder, 2))
        viewHolder.titleLayout.threadTopFooter.authorButton.setOnClickListener(AlviRiaClickListener(this, viewHolder, 3))
        viewHolder.voteUpButton.setOnClickListener(AlviRiaClickListener(this, viewHolder, 4))
        viewHolder.voteDownButton.setOnClickListener(AlviRiaClickListener(this, viewHolder, 5))
        // A tap on the temperature text uses index 6 and so triggers onReplyClick.
        viewHolder.temperatureText.setOnClickListener(AlviRiaClickListener(this, viewHolder, 6))
        // Index 7 falls into the else branch of AlviRiaClickListener, which calls onShareClick.
        viewHolder.moreButton.actionIconView.setOnClickListener(AlviRiaClickListener(this, viewHolder, 7))
    }

    fun bindDisplayModel(viewHolder: ThreadCardItemViewHolder, item: ThreadCardItemDisplayModel) {
        val data = item.dataHolder
        // The tag is set first, so a click after this bind reads this item even when the holder
        // was bound to another item before.
        viewHolder.itemView.tag = data

        bindTemplate(viewHolder.titleLayout, item.top, imageLoader, theme)

        bindTemplateText(
            viewHolder.footer,
            item.content,
            imageLoader,
            View.VISIBLE,
        )

        // With no temperature, the vote and temperature views are hidden by this bind.
        val temperatureVisibility = if (item.content.temperature != null) View.VISIBLE else View.GONE
        viewHolder.voteDownButton.visibility = temperatureVisibility
        viewHolder.voteUpButton.visibility = temperatureVisibility
        viewHolder.temperatureText.visibility = temperatureVisibility
        viewHolder.temperatureIcon.visibility = temperatureVisibility
        // The let narrows temperature to non-null for bindTemperatureViews, which receives the
        // same four views whose visibility was just set.
        item.content.temperature?.let {
            ThreadComposables.bindTemperatureViews(
                it,
                viewHolder.voteDownButton,
                viewHolder.voteUpButton,
                viewHolder.temperatureText,
                viewHolder.temperatureIcon,
                imageLoader,
            )
        }

        // The image is rebound on every bind, so a recycled holder does not keep the previous
        // item's image.
        imageLoader.setImageWithDefaults(viewHolder.imageView, item.content.image)

        viewHolder.titleText.bindTextOrHide(item.content.title)

        // The let only names the nullable labels. Each binder below receives null through the ?.
        // chain when labels is missing.
        item.content.labels.let {
            // The primary label passes TextPosition.START and 4 explicitly, while secondaryLabel
            // relies on the defaults of bindTextAndIcon.
            viewHolder.primaryLabel.bindTextAndIcon(
                imageLoader,
                it?.primary,
                TextPosition.START,
                4,
            )
            viewHolder.secondaryLabel.bindTextAndIcon(
                imageLoader,
                it?.secondary?.text,
            )

            // Here tertiary is read from inside secondary, so it is null whenever secondary is
            // null.
            viewHolder.tertiaryLabel.bindTextOrHide(it?.secondary?.tertiary)

            bindTextView(viewHolder.footerIcon, viewHolder.itemView.context, imageLoader, it?.icon)
        }

        bindImageButtonState(viewHolder.moreButton.actionIconView, item.content.icon)
        bindButtonStyle(viewHolder.extraButton, item.content.extra)

        // This runs at the end of each bind, so it fires every time this item is bound, not when
        // the user taps.
        onCardClick.invoke(item.dataHolder)
    }
}
