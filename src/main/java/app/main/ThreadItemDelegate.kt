/*
 * Binds ThreadItemModel items into ImageTextViewHolder rows. Text goes through bindTextOrHide, and
 * through bindFormattedText with the date formatter; images go through the image loader passed in.
 * The showImages flag, fixed at construction, decides which thumbnail every row of this delegate
 * uses.
 */
package app.main

import app.adapter.ClickListener
import app.threaddetail.callbacks.ThreadDetailClickAdapter
import app.list.state.ListItem
import app.links.DateFormatCache
import app.ui.compose3.ThreadItemModel
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import coil.target.RequestTarget

class ThreadItemDelegate(
    clickHandler: ThreadDetailClickAdapter,
    imageLoader: RequestTarget,
    dateFormatter: DateFormatCache,
    showImages: Boolean
) : app.listitem.ItemDelegate(2131493207) {

    val clickHandler: ThreadDetailClickAdapter
    val imageLoader: RequestTarget
    val dateFormatter: DateFormatCache
    val showImages: Boolean

    init {
        this.clickHandler = clickHandler
        this.imageLoader = imageLoader
        this.dateFormatter = dateFormatter
        this.showImages = showImages
    }

    override fun getViewId(): Int {
        return 2131296360
    }

    public override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, displayModel: ListItem) {
        val cast = viewHolder as ImageTextViewHolder
        val cast2 = displayModel as ThreadItemModel
        cast.itemView.setTag(cast2.metaData)
        bindTextOrHide(cast.title, cast2.title, null)
        val subtitle = cast2.subtitle
        bindFormattedText(cast.subtitle, this.dateFormatter, subtitle, null)
        // With showImages true the row gets thumbnail, with false it gets fallbackThumbnail; the
        // main image below is loaded either way.
        val image = if (this.showImages) cast2.thumbnail else cast2.fallbackThumbnail
        this.imageLoader.setImageWithDefaults(cast.thumbnail, image, null)
        val mainImage = cast2.image
        this.imageLoader.setImageWithDefaults(cast.image, mainImage, null)
    }

    public override fun newViewHolder(itemView: View): RecyclerView.ViewHolder {
        return ImageTextViewHolder(itemView)
    }

    /**
     * The click listener goes on the whole row once, at creation, with code 15. bindViewHolder
     * only refreshes the tag and the content.
     */
    public override fun onViewHolderCreated(viewHolder: RecyclerView.ViewHolder) {
        val view = (viewHolder as ImageTextViewHolder).itemView
        view.setOnClickListener(ClickListener(15, this, view))
    }
}
