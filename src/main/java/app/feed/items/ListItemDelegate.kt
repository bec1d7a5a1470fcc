/*
 * Binds MultiLineDisplayModel into ListItemViewHolder as two text lines that hide when empty, plus
 * an icon. Binding stores the model's dataHolder in the view tag. The listener set once in
 * onViewHolderCreated reads that tag and passes it to onAction, so reused holders report their
 * current item. onItemClick fires on every bind, and the width comes from widthUpdater.
 */
package app.feed.items

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import coil.target.RequestTarget
import app.list.state.ListItem
import app.listitem.ItemDelegate
import app.threaddetail.display.MultiLineDisplayModel
import app.ui.bindTextOrHide

/**
 * ItemDelegate for a simple list item layout.
 */
class ListItemDelegate(
  private val imageLoader: RequestTarget,
  private val onAction: (Any?) -> Unit,
  private val onItemClick: (Any?) -> Unit,
) : ItemDelegate(R.layout.item_dl_list) {
  /**
   * Defaults to 0, so holders created before widthUpdater runs have zero width.
   */
  private var itemWidth: Int = 0
  val widthUpdater: (Int) -> Unit = { itemWidth = it }

  override fun newViewHolder(view: View): RecyclerView.ViewHolder = ListItemViewHolder(view)

  override fun getViewId(): Int = R.id.adapter_items

  override fun bindViewHolder(
    viewHolder: RecyclerView.ViewHolder,
    displayModel: ListItem,
  ) {
    val holder = viewHolder as ListItemViewHolder
    val model = displayModel as MultiLineDisplayModel
    val dataHolder = model.dataHolder
    holder.itemView.tag = dataHolder
    holder.primaryText.bindTextOrHide(model.line1)
    holder.secondaryText.bindTextOrHide(model.line2)
    imageLoader.setImageWithDefaults(holder.iconView, model.image)

    // Called during binding, not on a tap; taps go to onAction.
    onItemClick.invoke(dataHolder)
  }

  override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
    (inflateViewHolder(parent, false) as ListItemViewHolder).apply {
      itemView.layoutParams.width = itemWidth
    }

  override fun onViewHolderCreated(viewHolder: RecyclerView.ViewHolder) {
    val itemView = (viewHolder as ListItemViewHolder).itemView
    // Reads the tag at click time, so it reflects the latest bind.
    itemView.setOnClickListener { onAction.invoke(itemView.tag) }
  }
}
