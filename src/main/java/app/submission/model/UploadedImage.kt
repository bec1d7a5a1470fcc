package app.submission.model

/** An image in the gallery, to be placed in a text: its gallery id and address. */
data class UploadedImage(val imageId: Long, val url: String, val width: Int, val height: Int)
