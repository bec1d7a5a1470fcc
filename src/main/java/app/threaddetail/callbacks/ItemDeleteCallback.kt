package app.threaddetail.callbacks

/** The delete action of rows that show no delete button (kind 13): nothing to delete. */
class ItemDeleteCallback(private val kind: Int) : (Any?) -> Unit {
    override fun invoke(item: Any?) = Unit
}
