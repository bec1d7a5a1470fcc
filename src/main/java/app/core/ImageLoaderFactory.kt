package app.core

import app.image.AppImageLoader

/** Makes the image loader a screen's lists use. */
class ImageLoaderFactory {
    fun create(): AppImageLoader = AppImageLoader()

    /** A loader of its own, as the search tab's rows take one each. */
    fun createCanvasHandle(): AppImageLoader = create()
}
