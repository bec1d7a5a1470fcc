/*
 * Shows an avatar row whose icon and two text lines are drawn through a GradientBinder, with no
 * model data bound. The row width is set from outside through widthUpdater and applied in
 * createViewHolder. That width is assigned after inflation returns, so it replaces the
 * dl_content_large width set in newViewHolder if both run. The holder's binder is released when
 * the holder is recycled and refreshed on both attach and detach.
 */
package app.feed.items

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.recyclerview.widget.RecyclerView
import app.list.state.ListItem
import app.listitem.ItemDelegate
import app.threaddetail.display.EmptyItem

class AvatarItemDelegate : ItemDelegate(R.layout.item_dl_avatar) {
  /**
   * Starts at 0, so holders created before widthUpdater runs get zero width.
   */
  private var itemWidth: Int = 0
  /**
   * Only stores the value; holders that already exist keep their old width.
   */
  val widthUpdater: (Int) -> Unit = { itemWidth = it }

  override fun newViewHolder(view: View): RecyclerView.ViewHolder =
    AvatarViewHolder(view).also {
      val horizontalMargin = view.context.resources.getDimensionPixelSize(R.dimen.dl_content_large)
      view.layoutParams.width = horizontalMargin
    }

  override fun getViewId(): Int = R.id.adapter_items

  override fun createContext(parent: ViewGroup): Context = ContextThemeWrapper(parent.context, R.style.DlDetailListContext)

  override fun bindViewHolder(
    viewHolder: RecyclerView.ViewHolder,
    displayModel: ListItem,
  ) {
    // These casts throw ClassCastException if the adapter routes any other holder or model type
    // here.
    val holder = viewHolder as AvatarViewHolder
    val model = displayModel as EmptyItem
    // Nothing is bound for this item.
  }

  override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
    (inflateViewHolder(parent, false) as AvatarViewHolder).apply {
      itemView.layoutParams.width = itemWidth
    }

  override fun onViewHolderRecycled(viewHolder: RecyclerView.ViewHolder) {
    (viewHolder as AvatarViewHolder).imageBinder.release()
  }

  override fun onViewHolderDetached(viewHolder: RecyclerView.ViewHolder) {
    (viewHolder as AvatarViewHolder).imageBinder.refresh()
  }

  override fun onViewHolderAttached(viewHolder: RecyclerView.ViewHolder) {
    (viewHolder as AvatarViewHolder).imageBinder.refresh()
  }
}
