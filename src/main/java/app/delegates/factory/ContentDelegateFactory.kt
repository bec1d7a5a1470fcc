package app.delegates.factory

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.ads.display.AdDataHolder
import app.ads.display.AdDisplayModel
import app.ads.display.AdPlacement
import app.adsize.AdSize
import app.delegate.BannerItemDelegate
import app.display.model.ResourceIdText
import app.image.AppImageLoader
import app.list.state.ListItem
import app.listitem.ItemDelegate
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.pelnono.presentation.thread.ThreadType

/** Makes the delegates of lists' content: ad cards and thread suggestions. */
class ContentDelegateFactory {
    /** The ad cards of [size] in lists of [placement]; their hide button calls [onHide]. */
    fun createAdsDelegate(
        placement: AdPlacement,
        size: AdSize,
        recyclerView: RecyclerView,
        onLoaded: ((AdDataHolder?) -> Unit)?,
        onHide: (AdDataHolder?) -> Unit,
    ): ItemDelegate = AdCardDelegate(placement, size, onHide)

    /** The suggestions of threads of [type]: [onShown] when bound, [onClick] when clicked. */
    fun createThreadSuggestionDelegate(
        type: ThreadType,
        imageLoader: AppImageLoader,
        onShown: (Any?) -> Any?,
        onClick: (Any?) -> Any?,
    ): ItemDelegate = BannerItemDelegate({ onShown(it) }, { onClick(it) }, null)
}

/** An ad card: the ad view of its ad unit, loaded when the card asks for it, and the hide button. */
class AdCardDelegate(
    private val placement: AdPlacement,
    private val size: AdSize,
    private val onHide: (AdDataHolder?) -> Unit,
) : ItemDelegate(R.layout.list_ad_item) {
    private val viewId = app.delegate.DelegateViewIds.next()

    override fun getViewId(): Int = viewId

    override fun newViewHolder(view: View): ViewHolder = object : ViewHolder(view) {}

    override fun bindViewHolder(viewHolder: ViewHolder, model: ListItem) {
        model as AdDisplayModel
        val view = viewHolder.itemView
        view.tag = model.dataHolder
        val container = view.findViewById<FrameLayout>(R.id.list_ad_container)
        if (model.shouldRequestAdLoad && container.childCount == 0) {
            container.addView(AdManagerAdView(view.context))
        }
        val hide = view.findViewById<Button>(R.id.list_ad_hide)
        val label = model.hideButton?.label as? ResourceIdText
        hide.visibility = if (label == null) View.GONE else View.VISIBLE
        label?.let { hide.setText(it.resourceId) }
    }

    override fun onViewHolderCreated(viewHolder: ViewHolder) {
        viewHolder.itemView.findViewById<Button>(R.id.list_ad_hide).setOnClickListener {
            onHide(viewHolder.itemView.tag as? AdDataHolder)
        }
    }
}
