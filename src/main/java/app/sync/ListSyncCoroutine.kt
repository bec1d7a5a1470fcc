/*
 * Replaces the stored contents of one list with the given items, keeping their order: the list is
 * cleared first, then the item entities and their position rows are written together.
 */
package app.sync

import app.data.db.CriteriaHeader
import app.mapping.toEntities
import app.api.ThreadActionsItem
import kotlinx.coroutines.CoroutineScope

class ListSyncCoroutine(

    private val store: SyncStore,
    private val listId: String,
    private val items: List<ThreadActionsItem>

) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        store.clearList(listId)

        val threadId = items.toEntities()

        // Position is the index in items, so the first item gets 0.
        val threadActions = items.mapIndexed { index, item ->
            CriteriaHeader(
                threadId = item.id,
                listId = listId,
                position = index
            )
        }

        store.replaceItems(
            threadId,
            threadActions
        )
    }

}
