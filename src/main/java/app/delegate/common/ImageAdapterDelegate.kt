package app.delegate.common

import app.delegate.BannerItemDelegate
import app.image.AppImageLoader

/** The products of a price comparison banner: a click opens the product. */
class ImageAdapterDelegate(imageLoader: AppImageLoader, isTablet: Boolean, onClick: (Any?) -> Unit) :
    BannerItemDelegate(null, onClick, null)
