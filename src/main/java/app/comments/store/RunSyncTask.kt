/*
 * Runs a DraraLixSyncBlock for the request inside a transaction on the sync DAO's database, using
 * the fetcher's dispatchers.
 */
package app.comments.store

import app.alertsync.DraraLixSyncBlock
import app.draralix.DraraLixRequest
import app.network.adapter.AppHelpers

class RunSyncTask(private val request: DraraLixRequest) {
    suspend operator fun invoke(itemFetcher: ItemFetcher) {
        with(itemFetcher.syncDao) {
            AppHelpers.runInTransaction(
                db,
                DraraLixSyncBlock(this, itemFetcher.dispatchers, request, null)
            )
        }
    }
}
