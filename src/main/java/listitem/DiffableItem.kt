package listitem

/**
 * A list item that a diff can match to its previous version by [id] and compare by what it shows.
 */
interface DiffableItem {
    val id: Long

    fun isSameAs(other: Any?): Boolean
}
