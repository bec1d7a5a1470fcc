package app.image

/** A change applied to an image before it is shown (a crop, a colour filter, a grey-out). */
abstract class ImageTransformation
