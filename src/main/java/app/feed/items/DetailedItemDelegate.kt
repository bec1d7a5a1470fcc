/*
 * Binds ThreadSuggestionDealPreview models into DetailedViewHolder, choosing the large or regular
 * layout from isLarge. Both bindViewHolder and the bindCommon override lead to bindDetailed. It
 * runs the base binding for tag, label and icon, then fills price, shipping, merchant name and
 * divider. Each bind also calls onItemClick with the dataHolder, so that callback runs on every
 * bind rather than on a tap. Taps go to clickAction through the base class.
 */
package app.feed.items

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import coil.target.RequestTarget
import app.list.state.ListItem
import app.search.section.ListBannerDisplayModel
import app.threaddetail.display.ThreadSuggestionDealPreview
import app.ui.bindStyledText
import app.ui.compose4.bindTextView

class DetailedItemDelegate(
  imageLoader: RequestTarget,
  private val onItemClick: (Any?) -> Unit,
  clickAction: ((Any?) -> Unit)?,
  isLarge: Boolean,
) : BaseItemDelegate(
  if (isLarge) R.layout.item_dl_top_large else R.layout.item_dl_top,
  onItemClick,
  clickAction,
  imageLoader,
) {
  override fun newViewHolder(view: View): RecyclerView.ViewHolder = DetailedViewHolder(view)

  override fun getViewId(): Int = R.id.expandable_adapter_items

  override fun bindViewHolder(
    viewHolder: RecyclerView.ViewHolder,
    displayModel: ListItem,
  ) = bindDetailed(viewHolder as DetailedViewHolder, displayModel as ThreadSuggestionDealPreview)

  /**
   * Redirects base-typed callers to bindDetailed; the casts fail if the holder or model is of
   * another type.
   */
  override fun bindCommon(
    viewHolder: BaseItemViewHolder,
    displayModel: ListBannerDisplayModel,
  ) = bindDetailed(viewHolder as DetailedViewHolder, displayModel as ThreadSuggestionDealPreview)

  fun bindDetailed(
    viewHolder: DetailedViewHolder,
    displayModel: ThreadSuggestionDealPreview,
  ) {
    // Calls super explicitly, because calling bindCommon would reach the override above and
    // recurse back into bindDetailed.
    super.bindCommon(viewHolder, displayModel)

    val priceView = displayModel.priceRowDisplayModel
    // A missing price row passes null here; emptyVisibility asks for INVISIBLE, so an empty price
    // keeps its space in the layout.
    viewHolder.primaryText.bindStyledText(imageLoader, priceView?.price, emptyVisibility = View.INVISIBLE)
    bindTextView(
      viewHolder.secondaryText,
      viewHolder.itemView.context,
      imageLoader,
      priceView?.shipping,
    )
    viewHolder.tertiaryText.bindStyledText(imageLoader, displayModel.merchantName)
    // GONE removes the divider from layout entirely instead of leaving a gap.
    viewHolder.divider.visibility =
      if (displayModel.isVerticalDividerVisible) View.VISIBLE else View.GONE

    // Runs on each bind, including rebinds of the same item after scrolling.
    onItemClick.invoke(displayModel.dataHolder)
  }
}
