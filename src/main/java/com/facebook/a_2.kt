package com.facebook

import app.list.state.ListItem

/**
 * Places items of its own (ad cards, sponsored threads) between the threads of a list; the app's
 * own class under the name its imports give it.
 */
open class a_2(@JvmField val kind: Int = 0) {
    /** [threads] with this filler's items in their places; none of its own by default. */
    open fun fill(threads: List<ListItem>): List<ListItem> = threads
}
