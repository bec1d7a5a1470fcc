package app.core

import app.image.AppImageLoader

/** Makes the image loader a screen's lists use. */
class ImageLoaderFactory {
    fun create(): AppImageLoader = AppImageLoader()
}
