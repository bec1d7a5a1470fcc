/*
 * For kind 0, loads the owner's items. For any other kind, it reloads every item's view model
 * while holding the items list's monitor, so code synchronized on that list cannot change it
 * mid-iteration.
 */
package app.core2

class RefreshTask(val owner: ListController, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> owner.loadItems()
            else -> {
                val adapterRef = owner
                synchronized(adapterRef.items) {
                    val itemList = adapterRef.items
                    val iterator = itemList.iterator()
                    while (iterator.hasNext()) {
                        iterator.next().viewModel.reloadContent()
                    }
                }
            }
        }
    }
}
