/*
 * Binds ThreadSuggestionDortaTecPreview models into SimpleViewHolder on top of BaseItemDelegate.
 * The secondary constructor picks item_dl_simple_large or item_dl_simple from isLarge. The primary
 * constructor accepts any layout id, but that layout must contain the ids SimpleViewHolder and its
 * base look up. Otherwise the non-null view fields throw during construction. Both bindViewHolder
 * and the bindCommon override lead to bindSimple, which runs the base binding and then fills the
 * poster name and comment count.
 */
package app.feed.items

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.display.model.TextAlignment
import coil.target.RequestTarget
import app.list.state.ListItem
import app.search.section.ListBannerDisplayModel
import app.threaddetail.display.ThreadSuggestionDortaTecPreview
import app.ui.bindStyledText

class SimpleItemDelegate(
  layoutId: Int,
  onItemClick: (Any?) -> Unit,
  clickAction: ((Any?) -> Unit)?,
  imageLoader: RequestTarget,
) : BaseItemDelegate(layoutId, onItemClick, clickAction, imageLoader) {
  constructor(
    imageLoader: RequestTarget,
    onItemClick: (Any?) -> Unit,
    clickAction: ((Any?) -> Unit)?,
    isLarge: Boolean,
  ) : this(
    if (isLarge) R.layout.item_dl_simple_large else R.layout.item_dl_simple,
    onItemClick,
    clickAction,
    imageLoader,
  )

  override fun newViewHolder(view: View): RecyclerView.ViewHolder = SimpleViewHolder(view)

  override fun getViewId(): Int = R.id.simple_adapter_items

  override fun bindViewHolder(
    viewHolder: RecyclerView.ViewHolder,
    displayModel: ListItem,
  ) = bindSimple(viewHolder as SimpleViewHolder, displayModel as ThreadSuggestionDortaTecPreview)

  /**
   * Redirects base-typed callers to bindSimple; the casts fail for any other holder or model type.
   */
  override fun bindCommon(
    viewHolder: BaseItemViewHolder,
    displayModel: ListBannerDisplayModel,
  ) = bindSimple(viewHolder as SimpleViewHolder, displayModel as ThreadSuggestionDortaTecPreview)

  fun bindSimple(
    viewHolder: SimpleViewHolder,
    displayModel: ThreadSuggestionDortaTecPreview,
  ) {
    // Uses super so that the bindCommon override is skipped; otherwise bindSimple would call
    // itself again without end.
    super.bindCommon(viewHolder, displayModel)

    viewHolder.primaryText.bindStyledText(imageLoader, displayModel.posterName)
    // Only the comment count passes an explicit START alignment; the poster name uses
    // bindStyledText's default.
    viewHolder.secondaryText.bindStyledText(imageLoader, displayModel.commentCount, TextAlignment.START)
  }
}
