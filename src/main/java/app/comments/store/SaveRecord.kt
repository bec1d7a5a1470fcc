/*
 * Builds a ThreadRecordSyncBlock from the filter, module config, criteria source, optional limit
 * and enabled flag. It adds the database's API client, dispatchers and DAOs, then runs the block
 * inside a transaction on the thread DAO's database.
 */
package app.comments.store

import app.criteria.CriteriaQuery
import app.filter.ThreadFilter
import app.network.adapter.AppHelpers
import pepper.models.ModuleConfig
import app.sync.ThreadRecordSyncBlock

class SaveRecord(
    private val enabled: Boolean,
    private val source: CriteriaQuery,
    private val filter: ThreadFilter,
    private val sync: ModuleConfig,
    private val limit: Int?,
) {
    suspend operator fun invoke(database: AppDatabase): Any? {
        with(database.threadDao) {
            // The transaction call's return value is passed straight back, so its type depends on
            // the block.
            return AppHelpers.runInTransaction(
                db,
                ThreadRecordSyncBlock(
                    null,
                    filter,
                    sync,
                    source,
                    database.apiClient,
                    database.dispatchers,
                    database.sinkDao,
                    database.recordDao,
                    database.iconDao,
                    database.listDao,
                    database.daoRegistry,
                    database.threadDeleter,
                    this,
                    database.criteriaTransactions,
                    limit,
                    enabled
                )
            )
        }
    }
}
