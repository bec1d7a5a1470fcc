package comments

/** Where a list scrolls to: the item at [index], which shows [id]. */
data class ScrollTarget(val index: Int, val id: Long)
