package app.listbanner.model

import app.core.DateFormatter
import app.delegate.BannerItemDelegate
import app.image.AppImageLoader

/** The banners of lists: shown, clicked and (for the regular ones) hidden through the callbacks. */
class ListBannerAdapterDelegate : BannerItemDelegate {
    /** Regular banners, which the user can hide. */
    constructor(
        onShown: (Any?) -> Unit,
        onClick: (Any?) -> Unit,
        onHide: (Any?) -> Unit,
        imageLoader: AppImageLoader,
        isTablet: Boolean,
    ) : super(onShown, onClick, onHide)

    /** Banners with an icon and a title, and their countdown. */
    constructor(
        onShown: (Any?) -> Unit,
        onClick: (Any?) -> Unit,
        imageLoader: AppImageLoader,
        isTablet: Boolean,
        dateFormatter: DateFormatter,
    ) : super(onShown, onClick, null)
}
