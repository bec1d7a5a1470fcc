/*
 * The private constructor keeps an inner delegate and reuses its layoutId. Every override forwards
 * to that inner delegate. The banner constructor builds a BannerItemDelegate from the shown and
 * information callbacks. The feedback constructor builds a ThreadCardDelegate that takes its
 * onShown callback, image loader and date formatter from feedbackDelegate. It passes the sponsored
 * binding and information callbacks through ThreadCardDelegate.Sponsored.
 */
package app.sponsored

import app.adapter.AdapterFactory
import app.alviria.AlviRiaAdapterDelegate
import app.alviria.ThreadCardDelegate
import app.delegate.BannerItemDelegate
import app.image.AppImageLoader
import app.listitem.ItemDelegate
import com.pelnono.presentation.thread.adapter.displaymodel.AlneRiaModel
import com.pelnono.presentation.thread.sponsored.SponsoredItemDisplayModel

/**
 * Delegates made of another one: the price comparison banner (its products shown by a product
 * delegate), and the sponsored feedback thread (the feedback card under the sponsored header).
 */
class CompositeItemAdapterDelegate private constructor(private val inner: ItemDelegate) : ItemDelegate(inner.layoutId) {

    /** The price comparison banner. */
    constructor(
        adapterFactory: AdapterFactory,
        productDelegate: ItemDelegate,
        onShown: (Any?) -> Unit,
        onInformation: (Any?) -> Unit,
        imageLoader: AppImageLoader,
    ) : this(BannerItemDelegate(onShown, onInformation, null))

    /** The sponsored feedback thread; [onInformation] explains the sponsoring. */
    constructor(
        feedbackDelegate: AlviRiaAdapterDelegate,
        onBindSponsoredItem: (SponsoredItemDisplayModel.SponsoredItemDataHolder) -> Unit,
        onClick: (AlneRiaModel.ThreadDataHolder) -> Unit,
        onComment: (AlneRiaModel.ThreadDataHolder) -> Unit,
        onInformation: (SponsoredItemDisplayModel.SponsoredItemDataHolder) -> Any?,
    ) : this(
        ThreadCardDelegate(
            feedbackDelegate.onShown, onClick, onComment, null, null, null, null, null, null,
            feedbackDelegate.imageLoader, feedbackDelegate.dateFormatter,
            ThreadCardDelegate.Sponsored(onBindSponsoredItem, null) { onInformation(it) },
        )
    )

    /**
     * The view id comes from the inner delegate, so the wrapper and its inner delegate report the
     * same id.
     */
    override fun getViewId() = inner.getViewId()
    override fun newViewHolder(view: android.view.View) = inner.newViewHolder(view)
    /**
     * All binding is done by the inner delegate, so the model must be one it can handle.
     */
    override fun bindViewHolder(viewHolder: androidx.recyclerview.widget.RecyclerView.ViewHolder, model: app.list.state.ListItem) =
        inner.bindViewHolder(viewHolder, model)
    /**
     * Forwarded so that any per-holder setup the inner delegate does still runs for holders
     * created through this wrapper.
     */
    override fun onViewHolderCreated(viewHolder: androidx.recyclerview.widget.RecyclerView.ViewHolder) = inner.onViewHolderCreated(viewHolder)
}
