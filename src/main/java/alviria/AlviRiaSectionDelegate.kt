/*
 * Serves two list item shapes from one delegate, picked by the variant fixed in each secondary
 * constructor. The private primary constructor keeps callbacks and collaborators as Any or
 * (Nothing) -> Unit, so each use casts them back to what the chosen constructor passed. Variant 0
 * tags the card with its DataHolder and routes clicks through AlviRiaActionClickListener. Variant
 * 1 sets two keyed tags on the outer view, binds the inner footer through CompactAlviRiaDelegate
 * and routes footer clicks through ThreadDetailActionClickListener. A cast that does not match the
 * variant throws ClassCastException.
 */
package alviria

import android.view.View
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.display.SectionDisplayModel
import app.listitem.ItemDelegate
import app.list.state.ListItem
import coil.target.RequestTarget
import newthreadcard.AlviRiaDisplayModel
import newthreadcard.AlviRiaGroup
import profile.ProfileRequest
import template.bindTemplate
import threaddetail.ThreadDetailActionClickListener
import threaddetail.ThreadDetailModel
import app.main.ThreadDetailViewHolder
import viewholders.ThreadCardSectionViewHolder

/**
 * Variant 0 binds a section card; variant 1 binds a thread detail item that wraps a
 * compact card bound by the given [CompactAlviRiaDelegate].
 */
@Suppress("UNCHECKED_CAST")
class AlviRiaSectionDelegate private constructor(
    val variant: Int,
    layoutId: Int,
    val primaryCallback: Any,
    val onItemSelected: (Nothing) -> Unit,
    val onDetailClick: (Nothing) -> Unit,
    val onActionClick: (Nothing) -> Unit,
    val imageLoader: Any,
    val theme: Any,
) : ItemDelegate(layoutId) {

    /**
     * This is the section-card form and the only way variant 0 is created, which the DataHolder
     * casts in bindDisplayModel and AlviRiaActionClickListener rely on.
     */
    constructor(
        primaryCallback: (AlviRiaDisplayModel.DataHolder) -> Unit,
        onItemSelected: (AlviRiaDisplayModel.DataHolder) -> Unit,
        onDetailClick: (AlviRiaDisplayModel.DataHolder) -> Unit,
        onActionClick: (AlviRiaDisplayModel.DataHolder) -> Unit,
        imageLoader: RequestTarget,
        theme: ProfileRequest,
    ) : this(
        0,
        R.layout.thread_detail_card_footer_list_item,
        primaryCallback,
        onItemSelected,
        onDetailClick,
        onActionClick,
        imageLoader,
        theme,
    )

    /**
     * Arguments are stored by position, so compactDelegate becomes primaryCallback, onMoreClick
     * becomes imageLoader and onIconClick becomes theme. For variant 1 those two fields hold
     * callbacks, not a loader and a theme.
     */
    constructor(
        compactDelegate: CompactAlviRiaDelegate,
        onItemSelected: (AlviRiaGroup) -> Unit,
        onDetailClick: (AlviRiaGroup) -> Unit,
        onActionClick: (AlviRiaGroup) -> Unit,
        onMoreClick: (AlviRiaGroup) -> Unit,
        onIconClick: (AlviRiaGroup) -> Unit,
    ) : this(
        1,
        R.layout.compact_thread_entry_card_list_item,
        compactDelegate,
        onItemSelected,
        onDetailClick,
        onActionClick,
        onMoreClick,
        onIconClick,
    )

    /**
     * Variant 0 is identified by R.id.btn_primary, and any other variant by
     * R.id.holder_thread_card.
     */
    override fun getViewId() = when (variant) {
        0 -> R.id.btn_primary
        else -> R.id.holder_thread_card
    }

    /**
     * The holder type made here must match the casts in bindViewHolder and onViewHolderCreated for
     * the same variant.
     */
    override fun newViewHolder(view: View): ViewHolder {
        return when (variant) {
            0 -> ThreadCardSectionViewHolder(view)
            else -> ThreadDetailViewHolder(view)
        }
    }

    override fun bindViewHolder(viewHolder: ViewHolder, item: ListItem) {
        when (variant) {
            0 -> {
                bindDisplayModel(viewHolder as ThreadCardSectionViewHolder, item as SectionDisplayModel)
            }
            else -> {
                viewHolder as ThreadDetailViewHolder
                item as ThreadDetailModel
                // For variant 1, onItemSelected runs with the group on every bind, before the tags
                // are set.
                val data = item.dataHolder
                (onItemSelected as (AlviRiaGroup) -> Unit).invoke(data)
                // Keyed tags keep the group and the thread's DataHolder apart on the same outer
                // view. The footer holder gets its own plain tag from
                // CompactAlviRiaDelegate.bindDisplayModel.
                viewHolder.itemView.setTag(R.id.thread_card_id, data)
                val section = item.thread
                viewHolder.itemView.setTag(R.id.thread_card_content_title, section.dataHolder)

                (primaryCallback as CompactAlviRiaDelegate).bindDisplayModel(viewHolder.footer, section)
            }
        }
    }

    /**
     * Listeners are created once per holder and look up their data only when clicked, so they stay
     * valid when the holder is rebound.
     */
    override fun onViewHolderCreated(viewHolder: ViewHolder) {
        when (variant) {
            0 -> {
                viewHolder as ThreadCardSectionViewHolder
                // Indices 0, 1 and 2 map to onItemSelected, onDetailClick and onActionClick in
                // AlviRiaActionClickListener, so the author button triggers onActionClick.
                viewHolder.itemView.setOnClickListener(
                    AlviRiaActionClickListener(
                        this,
                        viewHolder,
                        0,
                    ),
                )
                viewHolder.titleLayout.titleText.setOnClickListener(
                    AlviRiaActionClickListener(
                        this,
                        viewHolder,
                        1,
                    ),
                )
                viewHolder.titleLayout.threadTopFooter.authorButton.setOnClickListener(
                    AlviRiaActionClickListener(
                        this,
                        viewHolder,
                        2,
                    ),
                )
            }
            else -> {
                viewHolder as ThreadDetailViewHolder
                val footer = viewHolder.footer
                // Variant 1 attaches its listeners to the inner footer's views rather than the
                // outer itemView, using indices 0 to 3.
                footer.itemView.setOnClickListener(
                    ThreadDetailActionClickListener(
                        this,
                        footer,
                        0,
                    ),
                )
                footer.titleLayout.titleText.setOnClickListener(
                    ThreadDetailActionClickListener(
                        this,
                        footer,
                        1,
                    ),
                )
                footer.moreButton.actionIconView.setOnClickListener(
                    ThreadDetailActionClickListener(
                        this,
                        footer,
                        2,
                    ),
                )
                footer.titleLayout.threadTopFooter.iconButton.setOnClickListener(
                    ThreadDetailActionClickListener(
                        this,
                        footer,
                        3,
                    ),
                )
            }
        }
    }

    /**
     * Calling this on a variant 1 instance throws at the imageLoader cast, because that field then
     * holds the onMoreClick lambda.
     */
    fun bindDisplayModel(
        viewHolder: ThreadCardSectionViewHolder,
        item: SectionDisplayModel
    ) {
        val data = item.dataHolder
        // The tag is set before the callback runs, so AlviRiaActionClickListener already reads
        // this item.
        viewHolder.itemView.tag = data
        // The primaryCallback cast below runs after the template is drawn, once per bind, with the
        // same DataHolder as the tag.
        bindTemplate(
            viewHolder.titleLayout,
            item.top,
            imageLoader as RequestTarget,
            theme as ProfileRequest,
        )
        (primaryCallback as (AlviRiaDisplayModel.DataHolder) -> Unit).invoke(data)
    }
}
