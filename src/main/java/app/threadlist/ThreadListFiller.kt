package app.threadlist

import app.list.state.ListItem

/** Places items of its own (ad cards, sponsored threads) between the threads of a list. */
open class ThreadListFiller {
    /** [threads] with this filler's items in their places; none of its own by default. */
    open fun fill(threads: List<ListItem>): List<ListItem> = threads
}
