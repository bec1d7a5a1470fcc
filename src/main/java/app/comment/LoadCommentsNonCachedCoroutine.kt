/*
 * Loads comments for an error request through runWithDispatcher, passing false as the first flag
 * instead of true.
 */
package app.comment

import app.core.CommentRemoteStoreImpl
import query.AroundErrorRequest

class LoadCommentsNonCachedCoroutine(private val repository: CommentRemoteStoreImpl, private val request: AroundErrorRequest, private val item: CommentList) {
    suspend fun run(): Any? {
        return repository.runWithDispatcher(item, request, false, true, null)
    }
}
