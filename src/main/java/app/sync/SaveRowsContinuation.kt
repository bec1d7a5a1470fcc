/*
 * Copies each challenge info into a challenge entity and hands all the rows to a single DAO task
 * (code 26) on the profile cache. The task runs in place inside an open transaction, or else on
 * the transaction's dispatcher or the database-derived one.
 */
package app.sync

import app.challenge.ChallengeInfo
import app.entities.ChallengeEntity
import app.persistence.TransactionContext
import app.database.tasks.DaoTask
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.withContext

class SaveRowsContinuation(
    private val cache: ProfileCache,
    private val entries: ArrayList<ChallengeInfo>,
) {
    suspend fun run() {
        // Arguments are positional, so their order must match the ChallengeEntity constructor. An
        // empty entries list gives an empty row list, which is still passed to the task.
        val rows = entries.map {
            ChallengeEntity(
                it.id,
                it.title,
                it.subtitle,
                it.description,
                it.imageUrl,
                it.iconUrl,
                it.linkUrl,
                it.startsAt,
                it.endsAt,
            )
        }
        // One task receives the whole row list, rather than one task per row.
        val task = DaoTask(26, cache, rows)
        // Inside a transaction on an open database the task runs in place,
        // otherwise on the transaction's dispatcher or the query dispatcher.
        cache.db.let { database ->
            if (database.isOpen() && database.inTransaction()) {
                task.call()
            } else {
                withContext(coroutineContext[TransactionContext.Key]?.dispatcher ?: com.facebook.appevents.m.x(database)) {
                    task.call()
                }
            }
        }
    }
}
