package app.listbanner.sponsored

import app.delegate.BannerItemDelegate
import app.image.AppImageLoader

/** The sponsors' tags of an event banner ([columns] of them a row). */
class SponsoredTagAdapterDelegate(imageLoader: AppImageLoader, val columns: Int) : BannerItemDelegate(null, null, null)
