/*
 * Shared base for delegates whose holders extend BaseItemViewHolder. It applies a width to each
 * new holder, wires an optional click handler and binds the label and icon. bindCommon stores the
 * model's dataHolder in the item view's tag. The click listener reads that tag when tapped, so a
 * recycled holder reports the model it was last bound to.
 */
package app.feed.items

import android.content.Context
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.recyclerview.widget.RecyclerView
import coil.target.RequestTarget
import app.listitem.ItemDelegate
import app.search.section.ListBannerDisplayModel
import app.ui.bindStyledText

abstract class BaseItemDelegate(
  layoutId: Int,
  onItemClick: (Any?) -> Unit,
  private val clickAction: ((Any?) -> Unit)?,
  protected val imageLoader: RequestTarget,
) : ItemDelegate(layoutId) {
  /**
   * -1 equals ViewGroup.LayoutParams.MATCH_PARENT, so until widthUpdater runs, each holder fills
   * the parent's width.
   */
  private var itemWidth: Int = -1
  val widthUpdater: (Int) -> Unit = { itemWidth = it }

  override fun createContext(parent: ViewGroup): Context = ContextThemeWrapper(parent.context, R.style.DlDetailListContext)

  override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
    (inflateViewHolder(parent, false) as BaseItemViewHolder).apply {
      itemView.layoutParams.width = itemWidth
    }

  override fun onViewHolderCreated(viewHolder: RecyclerView.ViewHolder) {
    val holder = viewHolder as BaseItemViewHolder
    // Copying to a local allows the smart cast; when clickAction is null, no listener is set here.
    val action = clickAction
    if (action != null) {
      val itemView = holder.itemView
      // The tag is read at click time, not at creation, so it follows later binds.
      itemView.setOnClickListener { action.invoke(itemView.tag) }
    }
  }

  open fun bindCommon(
    viewHolder: BaseItemViewHolder,
    displayModel: ListBannerDisplayModel,
  ) {
    viewHolder.itemView.tag = displayModel.dataHolder

    viewHolder.labelView.bindStyledText(imageLoader, displayModel.label)
    imageLoader.setImageWithDefaults(viewHolder.iconView, displayModel.image)
  }
}
