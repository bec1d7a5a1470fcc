package image

/** Where an image to upload comes from. */
sealed class ImageSource

/** A file of the device: a path, or a content URI as the gallery gives it. */
data class LocalImageSource(val path: String) : ImageSource()

/** An image already on the web, sent by its address ([slotId]). */
data class SlotImageSource(val slotId: String) : ImageSource()
