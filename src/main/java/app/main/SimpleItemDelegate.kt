/*
 * Binds TextItemModel items into SimpleViewHolder rows, a single-title form of the same
 * AbstractDisplayDelegate pattern. RecyclerView's bindViewHolder and the base class's bindLinkItem
 * both cast their arguments and lead into bindTextItem.
 */
package app.main

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.threaddetail.display.TextItemModel
import app.threaddetail.display.BaseHeaderModel
import app.list.state.ListItem
import app.links.DateFormatCache
import app.adapter.ClickListener
import coil.target.RequestTarget

class SimpleItemDelegate(
    factory: RequestTarget,
    formatter: DateFormatCache,
    labelFormatter: Callback
) : AbstractDisplayDelegate(factory, formatter, 2131493212) {

    val labelFormatter: Callback

    init {
        this.labelFormatter = labelFormatter
    }

    override fun getViewId(): Int {
        return 2131297995
    }

    public override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, item: ListItem) {
        val cast = viewHolder as SimpleViewHolder
        val cast2 = item as TextItemModel
        bindTextItem(cast, cast2)
    }

    public override fun newViewHolder(itemView: View): RecyclerView.ViewHolder {
        return SimpleViewHolder(itemView)
    }

    public override fun onViewHolderCreated(viewHolder: RecyclerView.ViewHolder) {
        val cast = viewHolder as SimpleViewHolder
        // Attached once per holder; 17 is the code passed to ClickListener together with this
        // delegate and the holder.
        cast.container.setOnClickListener(ClickListener(17, this, cast));
    }

    override fun bindLinkItem(viewHolder: TextViewHolder2, displayModel: BaseHeaderModel) {
        val cast = viewHolder as SimpleViewHolder
        val cast2 = displayModel as TextItemModel
        bindTextItem(cast, cast2)
    }

    fun bindTextItem(viewHolder: SimpleViewHolder, displayModel: TextItemModel) {
        // Must target the base implementation. The override above calls bindTextItem again, so
        // without super this would recurse until the stack overflows.
        super.bindLinkItem(viewHolder, displayModel)
        val metaData = displayModel.metaData
        // Refreshes the tag on each bind, so a reused holder reflects its current item.
        viewHolder.itemView.setTag(metaData)
        val textModel = displayModel.textModel
        bindTextOrHide(viewHolder.titleView3, textModel, null)
    }
}
