package app.imagerequest

import core.ImageRequestProvider

/** Makes a screen's image request provider. */
class ImageRequestProviderFactory {
    fun create(): ImageRequestProvider = ImageRequestProvider()
}
