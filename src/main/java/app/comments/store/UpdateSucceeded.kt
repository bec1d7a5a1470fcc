/*
 * Writes a PinnedThreadMetadataEntity for the account and flag through the general DAO. It reports
 * Success only when the returned row id is positive. Inside an already open transaction the write
 * runs directly; otherwise it runs on the context's transaction dispatcher or one obtained from
 * the database.
 */
package app.comments.store

import app.result.Result
import app.database2.EntityWriteCallable
import app.data.db.PinnedThreadMetadataEntity
import app.result.DefaultGlobalError
import app.storage.TransactionContextElement
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext

class UpdateSucceeded(
    private val accountId: Long,
    private val enabled: Boolean,
) {
    suspend operator fun invoke(database: AppDatabase): Result<Unit> {
        val entity = PinnedThreadMetadataEntity(accountId, enabled)
        with(database.generalDao) {
            val callable = EntityWriteCallable(5, this, entity)
            // Run directly inside an open transaction, otherwise on the transaction dispatcher.
            val rowId = if (db.isOpen() && db.inTransaction()) {
                callable.call()
            } else {
                val transaction = coroutineContext[TransactionContextElement.Key]
                withContext(transaction?.dispatcher ?: com.facebook.appevents.m.x(db)) {
                    callable.call()
                }
            }
            // A row id of 12 gives Success, while 0 or -1 gives a Failure carrying
            // DefaultGlobalError; the cast throws on a non-number result.
            return if ((rowId as Number).toLong() > 0L) {
                Result.Success(Unit)
            } else {
                Result.Failure(DefaultGlobalError())
            }
        }
    }
}
