package app.listbanner.model

import app.adapter.AdapterFactory
import app.core.DateFormatter
import app.delegate.BannerItemDelegate
import app.image.AppImageLoader
import app.listitem.ItemDelegate

/** The banners of events: shown, followed and hidden; their sponsors' tags and more-info row by the two delegates. */
class EventPromotionAdapterDelegate(
    adapterFactory: AdapterFactory,
    val sponsoredTagDelegate: ItemDelegate,
    val additionalInfoDelegate: ItemDelegate,
    onShown: (Any?) -> Unit,
    private val onFollow: (Any?) -> Unit,
    private val onHide: (Any?) -> Unit,
    dateFormatter: DateFormatter,
    imageLoader: AppImageLoader,
    isTablet: Boolean,
) : BannerItemDelegate(onShown, onFollow, onHide) {
    fun onHideClick(dataHolder: Any?) = onHide(dataHolder)

    fun onFollowClick(dataHolder: Any?) = onFollow(dataHolder)
}
