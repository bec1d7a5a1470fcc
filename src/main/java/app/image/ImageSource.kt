package app.image

/** An image that a display model shows: a resource, a URL or an animation, with its transformation. */
abstract class ImageSource {
    abstract val transformation: ImageTransformation?
    open val size: Int? = null
}
