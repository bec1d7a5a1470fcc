package image

import androidx.annotation.DrawableRes

/** An image given by its drawable resource. */
data class ImageModel(@DrawableRes val resId: Int)
