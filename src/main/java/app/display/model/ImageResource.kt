/*
 * Describes a drawable resource as an ImageSource, with optional transformation, tint and size.
 */
package app.display.model

import androidx.annotation.DrawableRes
import app.image.ImageSource
import app.image.ImageTransformation

data class ImageResource(
    @param:DrawableRes
    val resId: Int,
    override val transformation: ImageTransformation? = null,
    val tint: Color? = null,
    override val size: Int? = null,
) : ImageSource(), NullableIdProvider {
    /**
     * Reports size as the value, so it is null when no size is set.
     */
    override val value: Int? get() = size
}
