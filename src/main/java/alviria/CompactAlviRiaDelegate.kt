package alviria

import android.view.View
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import cardmodel.CompactThreadCardDisplayModel
import app.listitem.ItemDelegate
import app.list.state.ListItem
import coil.target.RequestTarget
import newthreadcard.AlviRiaDisplayModel
import profile.ProfileRequest
import template.bindTemplate
import template.bindTemplateText
import viewholders.CompactThreadCardItemViewHolder
import views.bindImageButtonState
import views.bindTextAndIcon

class CompactAlviRiaDelegate(
    private val onCardClick: (AlviRiaDisplayModel.DataHolder) -> Unit,
    val onTitleClick: (AlviRiaDisplayModel.DataHolder) -> Unit,
    val onVoteClick: (AlviRiaDisplayModel.DataHolder) -> Unit,
    val onMoreClick: (AlviRiaDisplayModel.DataHolder) -> Unit,
    val onShareClick: (AlviRiaDisplayModel.DataHolder) -> Unit,
    private val imageLoader: RequestTarget,
    private val theme: ProfileRequest,
) : ItemDelegate(R.layout.compact_thread_entry_card_list_item) {

    override fun getViewId() = R.id.card_compact

    override fun newViewHolder(view: View) =
        CompactThreadCardItemViewHolder(view)

    override fun bindViewHolder(viewHolder: ViewHolder, item: ListItem) {
        bindDisplayModel(viewHolder as CompactThreadCardItemViewHolder, item as CompactThreadCardDisplayModel)
    }

    /**
     * Listeners are created once per holder, and the data is resolved from the tag when clicked.
     * Indices 0 to 3 pair with the when in CompactAlviRiaClickListener.
     */
    override fun onViewHolderCreated(viewHolder: ViewHolder) {
        viewHolder as CompactThreadCardItemViewHolder

        viewHolder.itemView.setOnClickListener(CompactAlviRiaClickListener(this, viewHolder, 0))
        viewHolder.titleLayout.titleText.setOnClickListener(CompactAlviRiaClickListener(this, viewHolder, 1))
        viewHolder.titleLayout.threadTopFooter.authorButton.setOnClickListener(CompactAlviRiaClickListener(this, viewHolder, 2))
        viewHolder.moreButton.actionIconView.setOnClickListener(
            CompactAlviRiaClickListener(
                this,
                viewHolder,
                3
            )
        )
    }

    /**
     * This is also called by AlviRiaSectionDelegate variant 1 with the inner footer holder, so
     * it must not rely on being the adapter's own delegate.
     */
    fun bindDisplayModel(
        viewHolder: CompactThreadCardItemViewHolder,
        item: CompactThreadCardDisplayModel
    ) {
        val data = item.dataHolder
        // The tag must be set before any click for CompactAlviRiaClickListener's cast to
        // succeed.
        viewHolder.itemView.tag = data
        bindTemplate(
            viewHolder.titleLayout,
            item.top,
            imageLoader,
            theme,
        )

        viewHolder.voteText.bindTextAndIcon(
            imageLoader,
            item.votes.text,
            iconPadding = 4,
        )

        // Passes View.GONE here where the full card passes View.VISIBLE.
        bindTemplateText(
            viewHolder.footer,
            item.votes,
            imageLoader,
            View.GONE,
        )
        bindImageButtonState(viewHolder.moreButton.actionIconView, item.votes.icon)

        onCardClick.invoke(data)
    }
}
