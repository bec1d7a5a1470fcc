package app.comments.store

import androidx.room.withTransaction

/**
 * Runs updateThreadList for the threads inside one Room transaction.
 */
suspend fun DatabaseHolder.refresh(threads: List<*>) {
    val store = threadListStore
    store.database.withTransaction {
        store.updateThreadList(threads)
    }
}
