/*
 * Runs an ItemGroupsSyncBlock for one account inside a transaction on the item DAO's database. The
 * block gets the database's API client, dispatchers and DAOs. The method then returns the size of
 * the given list.
 */
package app.comments.store

import app.network.adapter.AppHelpers
import app.sync.ItemGroupsSyncBlock

class CountItems(
    private val items: List<*>,
    private val accountId: Long,
) {
    suspend operator fun invoke(database: AppDatabase): Int {
        with(database.itemDao) {
            AppHelpers.runInTransaction(
                db,
                ItemGroupsSyncBlock(
                    accountId = accountId,
                    conditions = null,
                    apiClient = database.apiClient,
                    dispatchers = database.dispatchers,
                    sinkDao = database.sinkDao,
                    countDao = database.countDao,
                    itemDao = this,
                    criteriaTransactions = database.criteriaTransactions,
                    itemGroups = items
                )
            )
            // This is reached after the transaction call returns and reports the input size,
            // whatever the block wrote.
            return items.size
        }
    }
}
