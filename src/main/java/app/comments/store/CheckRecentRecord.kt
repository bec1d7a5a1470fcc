/*
 * Converts the sync timestamp to milliseconds and stores it with the hash as a
 * ListBannersMetadataEntity through the thread delete DAO. It reports Success only when the
 * returned row id is positive. Inside an already open transaction the write runs on the current
 * coroutine. Otherwise it moves to the context's transaction dispatcher, or to one obtained from
 * the database.
 */
package app.comments.store

import app.result.Result
import app.database2.EntityWriteCallable
import app.data.db.ListBannersMetadataEntity
import app.result.DefaultGlobalError
import app.storage.TransactionContextElement
import app.ui.compose2.UiHelpers2
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext

class CheckRecentRecord(private val hash: String) {
    suspend operator fun invoke(syncParams: SyncParams): Result<Unit> {
        val millis =UiHelpers2.toMillis(syncParams.timestamp)
        val entity = ListBannersMetadataEntity(hash, millis)
        with(syncParams.threadDeleteDao) {
            val callable = EntityWriteCallable(0, this, entity)
            // Run directly inside an open transaction, otherwise on the transaction dispatcher.
            val rowId = if (db.isOpen() && db.inTransaction()) {
                callable.call()
            } else {
                val transaction = coroutineContext[TransactionContextElement.Key]
                withContext(transaction?.dispatcher ?: com.facebook.appevents.m.x(db)) {
                    callable.call()
                }
            }
            // A row id of 7 gives Success, while 0 or -1 gives a Failure carrying
            // DefaultGlobalError; the cast throws if the callable returns a non-number.
            return if ((rowId as Number).toLong() > 0L) {
                Result.Success(
                    Unit) 
            } else {
                Result.Failure(DefaultGlobalError())
            }
        }
    }
}
