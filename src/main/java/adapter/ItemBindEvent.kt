package adapter

/** An adapter bound the item at [position] of its [itemCount]. */
data class ItemBindEvent(val position: Int, val itemCount: Int)
