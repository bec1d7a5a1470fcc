package threads

/** A list item that shows a thread; [thread] names it. */
interface ThreadItem {
    val thread: Listed

    /** What identifies the thread a list item shows. */
    interface Listed {
        val id: Long
    }
}
