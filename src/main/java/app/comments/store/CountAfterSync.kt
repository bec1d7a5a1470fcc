/*
 * Runs a BannerSyncBlock over the given items inside a transaction on the sync DAO's database,
 * then returns the item count.
 */
package app.comments.store

import app.home.banner.BannerSyncBlock
import app.network.adapter.AppHelpers

class CountAfterSync(
    private val repository: AppHelpers,
    private val items: List<*>,
) {
    suspend operator fun invoke(itemFetcher: ItemFetcher): Int {
        with(itemFetcher.syncDao) {
            AppHelpers.runInTransaction(
                db,
                BannerSyncBlock(this, itemFetcher.dispatchers, repository, items, null, 4)
            )
        }
        // This is the input list's size, not a count of rows written.
        return items.size
    }
}
