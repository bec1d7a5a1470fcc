/*
 * Binds action rows for a list adapter: ItemAdapter gets the fixed recent_activity_summary layout
 * and the image loader, creates an ActionViewHolder for each row, and bindViewHolder fills that
 * holder from an ActionItemDisplayModel.
 */
package app.adapter2

import android.view.View

import app.links.DateFormatCache
import coil.target.RequestTarget
import ui.bindImageAndVisibility
import app.ui.bindTextOrHide
import drawables.DrawablePosition as ImageAlign

class ActionItemDelegate(
        val imageLoader: RequestTarget,
        sortValueMapper: DateFormatCache,
        onSelectedA: (DataHolder) -> Unit,
        onSelectedB: (DataHolder) -> Unit)
    : ItemAdapter<ActionViewHolder, ActionItemDisplayModel>(R.layout.recent_activity_summary,
        imageLoader = imageLoader,
        sortValueMapper = sortValueMapper,
        onSelectedA = onSelectedA,
        onSelectedB = onSelectedB
) {
    override fun newViewHolder(itemView: View): ActionViewHolder {
        return ActionViewHolder(itemView)
    }

    /**
     * R.id.action_item is returned for ItemAdapter to use as this row type's view id.
     */
    override fun viewId() = R.id.action_item

    /**
     * The shared fields are bound through bindDisplayModel first. The lines after it add the image
     * on subtitleView at the END side, the subtitle text on detailView, an end drawable on
     * titleView and the footer text.
     */
    override fun bindViewHolder(viewHolder: ActionViewHolder, displayModel: ActionItemDisplayModel) {
        bindDisplayModel(viewHolder, displayModel)

        viewHolder.subtitleView.bindImageAndVisibility(
                imageLoader = imageLoader,
                data = displayModel.firstImage,
                gravity = ImageAlign.END)

        viewHolder.detailView.bindTextOrHide(displayModel.subtitle)

        imageLoader.setTextDrawablesWithDefaults(viewHolder.titleView, end = displayModel.imageDrawable)

        viewHolder.footerView.bindTextOrHide(displayModel.footerText)
    }
}
