/*
 * Runs a ConversationUpdateCallable built from the key and force flag against the criteria
 * statements DAO. Inside an already open transaction it calls directly. Otherwise it switches to
 * the coroutine's transaction dispatcher, or to one obtained from the database. The callable's
 * result is discarded.
 */
package app.comments.store

import app.database2.ConversationUpdateCallable
import app.storage.TransactionContextElement
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.withContext

class RunDbWriteIfNeeded(private val key: String, private val force: Boolean) {
    suspend operator fun invoke(itemFetcher: ItemFetcher) {
        with(itemFetcher.criteriaStatements) {
            val callable = ConversationUpdateCallable(this, force, key)
            // Run directly inside an open transaction, otherwise on the transaction dispatcher.
            if (db.isOpen() && db.inTransaction()) {
                callable.call()
            } else {
                // A TransactionContextElement in the coroutine context means an enclosing
                // transaction's dispatcher should be reused.
                val transaction = coroutineContext[TransactionContextElement.Key]
                withContext(transaction?.dispatcher ?: com.facebook.appevents.m.x(db)) {
                    callable.call()
                }
            }
        }
    }
}
