/*
 * Stores a batch of opportunities through three awaited database steps, then downloads their
 * images. Two store tasks (codes 13 and 14) get the batch's ids. An upsert task then gets four
 * lists derived from the same requests. Each step runs in place inside an open transaction,
 * otherwise on a transaction or query dispatcher. The image download comes last, so it runs only
 * if every database step returned without throwing.
 */
package app.sync

import app.api.ApiClient
import app.data.Opportunity
import app.coroutines.CoroutineDispatcherProvider
import app.persistence.TransactionContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.withContext

class SyncBatchContinuation(
    private val dispatchers: CoroutineDispatcherProvider,
    private val apiClient: ApiClient,
    private val syncCredentials: SyncSettings,
    private val userStatistics: CriteriaRepository,
    private val syncRequests: List<Opportunity>,
) {
    suspend fun run() {
        // Both store tasks take the same id list, in request order.
        val offlineIds = syncRequests.map { it.id }
        val clearFirst = StoreTask(13, offlineIds, userStatistics)
        // Inside a transaction on an open database the task runs in place,
        // otherwise on the transaction's dispatcher or the query dispatcher.
        userStatistics.database.let { database ->
            if (database.isOpen() && database.inTransaction()) {
                clearFirst.call()
            } else {
                withContext(coroutineContext[TransactionContext.Key]?.dispatcher ?: com.facebook.appevents.m.x(database)) {
                    clearFirst.call()
                }
            }
        }

        // Runs only after the code 13 task has returned.
        val clearSecond = StoreTask(14, offlineIds, userStatistics)
        userStatistics.database.let { database ->
            if (database.isOpen() && database.inTransaction()) {
                clearSecond.call()
            } else {
                withContext(coroutineContext[TransactionContext.Key]?.dispatcher ?: com.facebook.appevents.m.x(database)) {
                    clearSecond.call()
                }
            }
        }

        // Each request yields a list, so the results are flattened. For example, requests yielding
        // 2 and 3 items give 5 nested entities.
        val nestedEntities = syncRequests.map { com.facebook.appevents.i_2.c0(it) }.flatten()
        val relatedEntities = syncRequests.flatMap { com.facebook.appevents.m.Y(it) }
        val entities = syncRequests.map { android.support.v4.media.session.a_2.V(it) }
        // Requests for which this call returns null add nothing, so this list can be shorter than
        // the entity list.
        val userStatsList = syncRequests.mapNotNull { com.facebook.appevents.g_2.X(it) }
        // Code 2 plus the four lists; the lists need not have matching lengths.
        val upsert = UpsertTask(userStatistics, entities, userStatsList, nestedEntities, relatedEntities, 2)
        userStatistics.database.let { database ->
            if (database.isOpen() && database.inTransaction()) {
                upsert.call()
            } else {
                withContext(coroutineContext[TransactionContext.Key]?.dispatcher ?: com.facebook.appevents.m.x(database)) {
                    upsert.call()
                }
            }
        }

        // Per request the thumbnail comes before the full image, and null ones are skipped. For
        // example, a request with only a thumbnail adds one URL.
        val imageUrls = syncRequests.flatMap { listOfNotNull(it.image?.thumbnail, it.image?.fullImage) }
        syncCredentials.downloadAndCache(apiClient, dispatchers, imageUrls)
    }
}
