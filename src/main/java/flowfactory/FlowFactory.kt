package flowfactory

import app.api.CommentApi
import kotlinx.coroutines.CoroutineScope
import pagingflow.PagingFlow

/**
 * Makes the pagers of the comment lists, each bound to its screen's scope.
 */
class FlowFactory(private val commentApi: CommentApi) {
    fun create(scope: CoroutineScope, request: () -> Any?): PagingFlow = PagingFlow(scope, commentApi, request)
}
