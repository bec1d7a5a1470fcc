/*
 * Carries a badge's texts and four image URLs, colored and greyscale in two sizes, as a list item.
 */
package app.display.model

import app.list.state.ListItem

data class BadgeDisplayModel(
    override val id: Long,
    val description: String,
    val detail: String,
    val imageGreyscaleLarge: ImageUrl,
    val imageGreyscaleSmall: ImageUrl,
    val imageLarge: ImageUrl,
    val imageSmall: ImageUrl,
    val lockedDescription: String?,
    val name: String
) : ListItem {
    /**
     * Compares the same nine properties that the generated equals uses, so it agrees with equals.
     */
    override fun sameAs(other: ListItem?): Boolean {
        if (this === other) return true
        // A null or differently classed other returns false here, which keeps the cast below from
        // throwing.
        if (javaClass != other?.javaClass) return false
        other as BadgeDisplayModel
        return id == other.id && description == other.description && detail == other.detail && imageGreyscaleLarge == other.imageGreyscaleLarge &&
                imageGreyscaleSmall == other.imageGreyscaleSmall && imageLarge == other.imageLarge && imageSmall == other.imageSmall &&
                lockedDescription == other.lockedDescription && name == other.name
    }
}
