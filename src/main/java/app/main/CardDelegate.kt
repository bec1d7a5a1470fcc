/*
 * Adapter delegate that builds and binds reply-list thread preview cards in two forms, detailed or
 * simple, chosen by which constructor overload is used. newViewHolder wraps the item view in the
 * matching holder. bindViewHolder casts it back, binds the shared fields through
 * BaseItemDelegate.bindCommon and then binds the header text.
 */
package app.main

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.delegate.BindingAdapterDelegate
import app.feed.items.BaseItemDelegate
import app.feed.items.DetailedItemDelegate
import app.feed.items.DetailedViewHolder
import app.feed.items.SimpleItemDelegate
import app.feed.items.SimpleViewHolder
import app.list.state.ListItem
import app.threaddetail.display.ReplyListThreadPreviewDisplayModel
import app.ui.bindTextOrHide

abstract class CardDelegate : BindingAdapterDelegate {

    // 0 for the detailed card, 1 for the simple card
    val kind: Int
    val delegate: BaseItemDelegate

    /**
     * Kind 0 gets a FeedCardHolder, and any other kind gets an ArticleCardHolder, so
     * bindViewHolder must cast by the same rule.
     */
    final override fun newViewHolder(itemView: View): RecyclerView.ViewHolder {
        return when (kind) {
            0 -> FeedCardHolder(itemView, DetailedViewHolder(itemView))

            else -> ArticleCardHolder(itemView, SimpleViewHolder(itemView))
        }
    }

    final override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        when (kind) {
            0 -> {
                val feedHolder = holder as FeedCardHolder
                val previewModel = item as ReplyListThreadPreviewDisplayModel
                val itemModel = feedHolder.itemModel
                val dataHolder = previewModel.dataHolder
                (this.data as BaseItemDelegate).bindCommon(itemModel, dataHolder)
                val header = previewModel.header
                bindTextOrHide(feedHolder.textView, header, null, 6)
            }

            else -> {
                val articleHolder = holder as ArticleCardHolder
                val previewModel = item as ReplyListThreadPreviewDisplayModel
                val itemModel = articleHolder.itemModel
                val dataHolder = previewModel.dataHolder
                (this.data as BaseItemDelegate).bindCommon(itemModel, dataHolder)
                val header = previewModel.header
                bindTextOrHide(articleHolder.textView, header, null, 6)
            }
        }
    }

    /**
     * Each overload passes its own layout resource to the superclass and fixes kind, so layout,
     * holder type and binding path stay paired.
     */
    constructor(delegate: DetailedItemDelegate) : super(2131493202, delegate) {
        kind = 0
        this.delegate = delegate
    }

    constructor(delegate: SimpleItemDelegate) : super(2131493209, delegate) {
        kind = 1
        this.delegate = delegate
    }
}
