/*
 * Fetches a comment list around an anchor for a thread, picking the request path by kind.
 */
package app.comment

import app.core.CommentRemoteStoreImpl
import app.api.CommentRequestDefaults
import app.api.CommentStoreCallback
import app.network.adapter.AppHelpers as NetworkAppHelpers
import app.api.CommentRemoteStoreImpl as ApiCommentRemoteStoreImpl
import app.request.AroundRequest

class FetchCommentListCoroutine(private val kind: Int, private val repository: CommentRemoteStoreImpl, private val request: AroundRequest) {
    suspend fun run(): Any? {
        val config = repository.config as ApiCommentRemoteStoreImpl
        when (kind) {
            // Kind 0 calls the API directly, using the anchor's value as the token along with
            // fixed arguments. It then passes the response to runTransactionAsync, together with
            // the config's header-mapping, list-preparation and error-conversion functions.
            0 -> {
                val token = request.anchor.value
                val response = config.api.fetchComments(request.threadId, token, null, true, true, 25, false)
                return NetworkAppHelpers.runTransactionAsync(
                    config::mapPrevAndNextIdsHeader,
                    config::prepareCommentListAndAdditionalData,
                    config::toCommentListSpecificError,
                    CommentRequestDefaults,
                    CommentStoreCallback(config, 1),
                    response,
                    config,
                    "CommentRemoteStoreImpl"
                )
            }
            else -> return ThreadUiUtils.fetchCommentList(config, request)
        }
    }
}
