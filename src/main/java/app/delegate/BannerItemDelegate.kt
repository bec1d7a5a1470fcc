package app.delegate

import android.view.View
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.list.state.ListItem
import app.listitem.ItemDelegate

/**
 * A row of a list's banner kind: its title and image, shown to [onShown] when bound, opened with
 * [onClick], hidden with [onHide] when the banner allows it.
 */
open class BannerItemDelegate(
    private val onShown: ((Any?) -> Unit)?,
    private val onClick: ((Any?) -> Unit)?,
    private val onHide: ((Any?) -> Unit)?,
) : ItemDelegate(R.layout.list_banner_item) {

    private val viewId = DelegateViewIds.next()

    override fun getViewId(): Int = viewId

    override fun newViewHolder(view: View): ViewHolder = BannerViewHolder(view)

    override fun bindViewHolder(viewHolder: ViewHolder, model: ListItem) {
        viewHolder as BannerViewHolder
        viewHolder.itemView.tag = model
        viewHolder.title.text = titleOf(model)
        viewHolder.action.visibility = if (onClick == null) View.GONE else View.VISIBLE
        viewHolder.hide.visibility = if (onHide == null) View.GONE else View.VISIBLE
        onShown?.invoke(model)
    }

    /** The title a banner item shows. */
    open fun titleOf(model: ListItem): CharSequence? = null

    override fun onViewHolderCreated(viewHolder: ViewHolder) {
        viewHolder as BannerViewHolder
        viewHolder.action.setOnClickListener { onClick?.invoke(viewHolder.itemView.tag) }
        viewHolder.itemView.setOnClickListener { onClick?.invoke(viewHolder.itemView.tag) }
        viewHolder.hide.setOnClickListener { onHide?.invoke(viewHolder.itemView.tag) }
    }
}
