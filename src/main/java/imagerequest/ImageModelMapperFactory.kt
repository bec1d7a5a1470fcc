package imagerequest

import android.content.Context
import coil.ImageLoader

/** Makes the image loader a screen's composables load their images with. */
class ImageModelMapperFactory(private val context: Context) {
    fun create(): ImageLoader = ImageLoader(context)
}
