/*
 * Turns the optional sort sources into listings stamped with the timestamp. It then runs a comment
 * task keyed by that timestamp, followed by a transaction block that gets the listings. When
 * sources are present, their values are passed on to the statistics repository's sync. A null
 * source list still runs both database steps and skips only the sync.
 */
package app.sync

import app.api.ApiClient
import app.comments.CommentSorting
import app.coroutines.CoroutineDispatcherProvider
import app.persistence.TransactionContext
import app.storage.TransactionRunner
import app.tasks.TransactionBlock
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.withContext

class SyncLocalRecordsContinuation(
    private val timestamp: Long,
    private val dispatchers: CoroutineDispatcherProvider,
    private val apiClient: ApiClient,
    private val syncCredentials: SyncSettings,
    private val comments: CommentStore,
    private val userStatistics: CriteriaRepository,
    private val sources: List<CommentSorting>?,
) {
    suspend fun run() {
        // Stays null when sources is null, and that null is what the transaction block receives.
        val listings = sources?.map { item -> android.support.v4.media.session.a_2.U(item, timestamp) }
        // Code 0 and the timestamp; runs in place inside an open transaction, otherwise on a
        // transaction or query dispatcher.
        val clearTask = CommentTask(comments, timestamp, 0)
        // Inside a transaction on an open database the task runs in place,
        // otherwise on the transaction's dispatcher or the query dispatcher.
        comments.database.let { database ->
            if (database.isOpen() && database.inTransaction()) {
                clearTask.call()
            } else {
                withContext(coroutineContext[TransactionContext.Key]?.dispatcher ?: com.facebook.appevents.m.x(database)) {
                    clearTask.call()
                }
            }
        }
        // Code 14; called only after the comment task has returned.
        TransactionRunner.runInTransaction(comments.database, TransactionBlock(comments, listings, null, 14))
        if (sources != null) {
            // Sync gets the sort values themselves, one per source, in order.
            val ids = sources.map { it.value }
            userStatistics.sync(syncCredentials, apiClient, dispatchers, ids)
        }
    }
}
