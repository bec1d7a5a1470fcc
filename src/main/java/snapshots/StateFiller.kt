package snapshots

/** Fills a snapshot slot with the current value of what it stands for. */
interface StateFiller {
    fun fillState(snapshot: Any)
}
