package app.alviria

import android.view.View
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.core.DateFormatter
import app.image.AppImageLoader
import app.list.state.ListItem
import app.listitem.ItemDelegate
import com.pelnono.presentation.thread.adapter.displaymodel.AlneRiaModel
import com.pelnono.presentation.thread.sponsored.SponsoredItemDisplayModel

/**
 * Shows threads' cards ([AlneRiaModel]) and hands their clicks to the list's callbacks: the card
 * opens the thread, its buttons the comments, the bookmark, the deal's link, the votes, the
 * temperature's explanation and the hiding of a pinned thread. [onShown] hears of each card bound.
 */
open class ThreadCardDelegate(
    val onShown: (AlneRiaModel.ThreadDataHolder) -> Unit,
    val onClick: (AlneRiaModel.ThreadDataHolder) -> Unit,
    val onComment: (AlneRiaModel.ThreadDataHolder) -> Unit,
    val onBookmark: ((AlneRiaModel.SavableDataHolder) -> Unit)?,
    val onGetDeal: ((AlneRiaModel.Deal.Base.DataHolder) -> Unit)?,
    val onNegativeVote: ((AlneRiaModel.Deal.Base.DataHolder) -> Unit)?,
    val onPositiveVote: ((AlneRiaModel.Deal.Base.DataHolder) -> Unit)?,
    val onTemperature: ((AlneRiaModel.ThreadDataHolder) -> Unit)?,
    val onHidePinned: ((AlneRiaModel.ThreadDataHolder) -> Unit)?,
    val imageLoader: AppImageLoader,
    val dateFormatter: DateFormatter?,
    /** For sponsored threads: the sponsored item's bind, click and information callbacks. */
    private val sponsored: Sponsored? = null,
) : ItemDelegate(R.layout.thread_card) {

    /** The callbacks of a sponsored thread's card, about its sponsored item. */
    class Sponsored(
        val onBind: (SponsoredItemDisplayModel.SponsoredItemDataHolder) -> Unit,
        val onClick: ((SponsoredItemDisplayModel.SponsoredItemDataHolder) -> Unit)?,
        val onInformation: (SponsoredItemDisplayModel.SponsoredItemDataHolder) -> Unit,
    )

    /** The same callbacks as [inner]'s, for the sponsored threads of its kind. */
    constructor(inner: ThreadCardDelegate, sponsored: Sponsored) : this(
        inner.onShown, inner.onClick, inner.onComment, inner.onBookmark, inner.onGetDeal, inner.onNegativeVote,
        inner.onPositiveVote, inner.onTemperature, inner.onHidePinned, inner.imageLoader, inner.dateFormatter, sponsored,
    )

    private val viewId = app.delegate.DelegateViewIds.next()

    override fun getViewId(): Int = viewId

    override fun newViewHolder(view: View): ViewHolder = ThreadCardViewHolder(view)

    override fun bindViewHolder(viewHolder: ViewHolder, model: ListItem) {
        val card = cardOf(model)
        (viewHolder as ThreadCardViewHolder).bind(card, imageLoader, dateFormatter)
        viewHolder.itemView.tag = model
        viewHolder.bookmark.visibility = if (onBookmark == null) View.GONE else View.VISIBLE
        if (sponsored != null && model is SponsoredItemDisplayModel) {
            viewHolder.sponsoredHeader.visibility = View.VISIBLE
            sponsored.onBind(model.sponsoredItemDataHolder)
        }
        onShown(card.dataHolder)
    }

    /** The card an item of this delegate shows: the item itself, or a sponsored item's thread. */
    open fun cardOf(model: ListItem): AlneRiaModel = when (model) {
        is app.sponsored.ActiveSponsoredDealDisplayModel -> model.thread
        is app.sponsored.ExpiredSponsoredDealDisplayModel -> model.thread
        is app.sponsored.SponsoredDiscussionDisplayModel -> model.thread
        is app.sponsored.SponsoredFeedbackDisplayModel -> model.thread
        else -> model as AlneRiaModel
    }

    override fun onViewHolderCreated(viewHolder: ViewHolder) {
        viewHolder as ThreadCardViewHolder
        fun card() = cardOf(viewHolder.itemView.tag as ListItem)
        fun deal() = card().dataHolder as? AlneRiaModel.Deal.Base.DataHolder
        fun sponsoredItem() = (viewHolder.itemView.tag as? SponsoredItemDisplayModel)?.sponsoredItemDataHolder
        viewHolder.itemView.setOnClickListener {
            sponsoredItem()?.let { sponsored?.onClick?.invoke(it) }
            onClick(card().dataHolder)
        }
        viewHolder.sponsoredInfo.setOnClickListener { sponsoredItem()?.let { sponsored?.onInformation?.invoke(it) } }
        viewHolder.comments.setOnClickListener { onComment(card().dataHolder) }
        viewHolder.bookmark.setOnClickListener { onBookmark?.invoke(card().dataHolder) }
        viewHolder.getDeal.setOnClickListener { deal()?.let { onGetDeal?.invoke(it) } }
        viewHolder.voteCold.setOnClickListener { deal()?.let { onNegativeVote?.invoke(it) } }
        viewHolder.voteHot.setOnClickListener { deal()?.let { onPositiveVote?.invoke(it) } }
        viewHolder.temperature.setOnClickListener { onTemperature?.invoke(card().dataHolder) }
        viewHolder.hide.setOnClickListener { onHidePinned?.invoke(card().dataHolder) }
    }
}
