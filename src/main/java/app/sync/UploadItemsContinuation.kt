/*
 * Maps each listing to a record and stores the records one by one, each through its own
 * transaction call with block code 15.
 */
package app.sync

import app.data.Listing
import app.mapping.ListingMapper
import app.storage.TransactionRunner
import app.tasks.TransactionBlock

class UploadItemsContinuation(
    private val items: List<Listing>,
    private val criteria: ListingStore,
) {
    suspend fun run() {
        val pairItems = items.map { ListingMapper.toRecord(it) }
        // A separate runInTransaction call per record, in list order, rather than one call for the
        // whole batch.
        for (item in pairItems) {
            TransactionRunner.runInTransaction(criteria.database, TransactionBlock(criteria, item, null, 15))
        }
    }
}
