/*
 * Loads comments around a request by calling runWithDispatcher with both flags set to true.
 */
package app.comment

import app.core.CommentRemoteStoreImpl
import app.request.AroundRequest

class LoadCommentsCoroutine(private val repository: CommentRemoteStoreImpl, private val request: AroundRequest, private val item: CommentList) {
    suspend fun run(): Any? {
        return repository.runWithDispatcher(item, request, true, true, null)
    }
}
