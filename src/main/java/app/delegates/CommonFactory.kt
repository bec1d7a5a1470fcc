package app.delegates

import app.delegate.BannerItemDelegate
import app.image.AppImageLoader
import app.listitem.ItemDelegate

/** Makes delegates shared by lists: the suggestions with two lines of text and an image. */
class CommonFactory {
    fun createTwoLinesAndAnImageSuggestionDelegate(
        onShown: (Any?) -> Any?,
        onClick: (Any?) -> Any?,
        imageLoader: AppImageLoader,
    ): ItemDelegate = BannerItemDelegate({ onShown(it) }, { onClick(it) }, null)
}
