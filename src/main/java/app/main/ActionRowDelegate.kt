/*
 * Binds ActionRowModel items into ButtonViewHolder2 rows of a RecyclerView list, on top of
 * AbstractDisplayDelegate. RecyclerView calls newViewHolder and then onViewHolderCreated, which
 * wires the click listeners once per holder. Both bind entry points cast their arguments and meet
 * in bindActionRow.
 */
package app.main

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.links.DateFormatCache
import app.threaddetail.display.ActionRowModel
import app.threaddetail.display.BaseHeaderModel
import app.list.state.ListItem
import coil.target.RequestTarget

class ActionRowDelegate(
    factory: RequestTarget,
    dateFormatter: DateFormatCache,
    val productFormatter: Callback,
    val priceFormatter: Function2<*, *, *>,
    val productId: Function2<*, *, *>
) : AbstractDisplayDelegate(factory, dateFormatter, 2131493204) {

    override fun getViewId(): Int {
        return 2131297994
    }

    public override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, item: ListItem) {
        val cast = viewHolder as ButtonViewHolder2
        val cast2 = item as ActionRowModel
        bindActionRow(cast, cast2)
    }

    override fun bindLinkItem(viewHolder: TextViewHolder2, displayModel: BaseHeaderModel) {
        val cast = viewHolder as ButtonViewHolder2
        val cast2 = displayModel as ActionRowModel
        bindActionRow(cast, cast2)
    }

    public override fun newViewHolder(itemView: View): RecyclerView.ViewHolder {
        return ButtonViewHolder2(itemView)
    }

    public override fun onViewHolderCreated(viewHolder: RecyclerView.ViewHolder) {
        val cast = viewHolder as ButtonViewHolder2
        // Each listener gets this delegate, the holder and a code: 0 for the row container, 1 for
        // the left button and 2 for the right button. Listeners are set once at creation, not on
        // each bind.
        cast.container.setOnClickListener(MetaDataClickListener(this, cast, 0))
        cast.leftButton.setOnClickListener(MetaDataClickListener(this, cast, 1))
        cast.rightButton.setOnClickListener(MetaDataClickListener(this, cast, 2))
    }

    fun bindActionRow(viewHolder: ButtonViewHolder2, displayModel: ActionRowModel) {
        // Calls the base bindLinkItem, not this class's override; the override routes back into
        // bindActionRow and would recurse without end.
        super.bindLinkItem(viewHolder, displayModel)
        val metaData = displayModel.metaData
        // The tag is replaced on every bind, so a reused row carries the metaData of the item it
        // now shows.
        viewHolder.itemView.setTag(metaData)
        val textModel = displayModel.textModel
        bindTextOrHide(viewHolder.titleTextView, textModel, null)
        val formattedText = displayModel.formattedText
        bindTextOrHide(viewHolder.badgeTextView, formattedText, null)
    }
}
