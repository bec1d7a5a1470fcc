package app.delegate

import app.draralix.DraraLixCallbacks
import app.image.AppImageLoader

/** Rows with a title that open with a click: a banner's more-info row, or a keyword alert suggestion ([DraraLixCallbacks]). */
class SimpleItemAdapterDelegate private constructor(onClick: (Any?) -> Unit) : BannerItemDelegate(null, onClick, null) {
    constructor(onClick: (Any?) -> Unit, imageLoader: AppImageLoader) : this(onClick)
    constructor(imageLoader: AppImageLoader, callbacks: DraraLixCallbacks) : this({ item: Any? -> callbacks.onSuggestionClicked(item) })
}
