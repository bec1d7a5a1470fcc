/*
 * Binds simple rows. Unlike ActionItemDelegate, the layout comes in as the view parameter, and
 * binding adds only the subtitle on top of what bindDisplayModel sets.
 */
package app.adapter2

import android.view.View

import app.links.DateFormatCache
import coil.target.RequestTarget
import app.ui.bindTextOrHide

class SimpleItemDelegate(
        view: Int,
        imageLoader: RequestTarget,
        sortValueMapper: DateFormatCache,
        onSelectedA: (DataHolder) -> Unit,
        onSelectedB: (DataHolder) -> Unit)
    : ItemAdapter<SimpleViewHolder, SimpleItemDisplayModel>(view, imageLoader, sortValueMapper, onSelectedA, onSelectedB) {
    override fun newViewHolder(itemView: View): SimpleViewHolder {
        return SimpleViewHolder(itemView)
    }

    /**
     * R.id.simple_item is returned for ItemAdapter to use as this row type's view id.
     */
    override fun viewId() = R.id.simple_item

    override fun bindViewHolder(viewHolder: SimpleViewHolder, displayModel: SimpleItemDisplayModel) {
        bindDisplayModel(viewHolder, displayModel)

        viewHolder.subtitleView.bindTextOrHide(displayModel.subtitle)
    }
}
