/*
 * Converts each comment content source into a stored comment entity for one user, then runs two
 * database tasks in a fixed order: first the one built from the user id, then the one given the
 * converted list. Each task runs in place when the store's database is open and already in a
 * transaction. Otherwise it switches to the dispatcher from the coroutine's TransactionContext, or
 * to the one derived from the database when there is none.
 */
package app.sync

import app.content.CommentContentSource
import app.convert.ContentConverters
import app.data.db.CommentEntity
import app.persistence.TransactionContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.withContext

class ConvertAndSaveContinuation(
    private val sources: List<CommentContentSource>,
    private val userId: Long,
    private val comments: CommentStore,
) {
    suspend fun run() {
        // This local list shadows the comments field, so the store is reached as this.comments
        // below. Parent content is converted only when present and otherwise stays null in the
        // entity.
        val comments = sources.map {
            val content = ContentConverters.toStored(it.content)
            val parentContent = it.parentContent?.let { parent -> ContentConverters.toStored(parent) }
            CommentEntity(it.id, userId, it.authorName, it.status, it.isEdited, it.createdAt, content, parentContent)
        }
        // Built from the store, the user id and code 2, and awaited before the insert task starts.
        val clearTask = CommentTask(this.comments, userId, 2)
        // Inside a transaction on an open database the task runs in place,
        // otherwise on the transaction's dispatcher or the query dispatcher.
        this.comments.database.let { database ->
            if (database.isOpen() && database.inTransaction()) {
                clearTask.call()
            } else {
                withContext(coroutineContext[TransactionContext.Key]?.dispatcher ?: com.facebook.appevents.m.x(database)) {
                    clearTask.call()
                }
            }
        }
        // Gets the converted entities. An empty source list still reaches this task, as an empty
        // list.
        val insertTask = CommentListTask(this.comments, comments, 1)
        this.comments.database.let { database ->
            if (database.isOpen() && database.inTransaction()) {
                insertTask.call()
            } else {
                withContext(coroutineContext[TransactionContext.Key]?.dispatcher ?: com.facebook.appevents.m.x(database)) {
                    insertTask.call()
                }
            }
        }
    }
}
