/*
 * Describes an image loaded from a possibly null URL, with an optional transformation, placeholder
 * drawable, tint, color and size, and compares instances field by field so equal descriptions hash
 * alike.
 */
package app.display.model

import app.image.ImageSource
import app.image.ImageTransformation

class ImageUrl(
    val url: String?,
    override val transformation: ImageTransformation? = null,
    val placeholder: Int? = null,
    val placeholderTint: ColorResource? = null,
    val placeholderColor: Color2? = null,
    override val size: Int? = null
) : ImageSource(), NullableIdProvider {
    /**
     * The overridden value simply repeats size, so it is null whenever size is null.
     */
    override val value: Int? = size

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageUrl) return false

        if (url != other.url) return false
        if (transformation != other.transformation) return false
        if (placeholder != other.placeholder) return false
        if (placeholderTint != other.placeholderTint) return false
        if (placeholderColor != other.placeholderColor) return false
        if (size != other.size) return false

        return true
    }

    override fun hashCode(): Int {
        // Null fields contribute 0, so an ImageUrl with every field null hashes to 0, and each
        // later field is folded in as 31 * result + hash.
        var result = url?.hashCode() ?: 0
        result = 31 * result + (transformation?.hashCode() ?: 0)
        result = 31 * result + (placeholder?.hashCode() ?: 0)
        result = 31 * result + (placeholderTint?.hashCode() ?: 0)
        result = 31 * result + (placeholderColor?.hashCode() ?: 0)
        result = 31 * result + (size?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ImageUrl(url=$url, transformation=$transformation, placeholder=$placeholder, placeholderTint=$placeholderTint, placeholderColor=$placeholderColor, size=$size)"
    }
}
