package com.pelnono.presentation.threaddetail

import kotlinx.coroutines.CoroutineScope
import threadupdates.ThreadUpdate

/**
 * Takes in a change made to the shown thread elsewhere: the thread loads again at the comment the
 * change concerns; another thread's change is taken in only when [force] is set.
 */
class ThreadUpdateBlock(
    private val update: ThreadUpdate,
    private val viewModel: ThreadDetailViewModel,
    private val force: Boolean,
    continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (force || update.threadId == viewModel.threadId) {
            viewModel.reloadWithComment(update.commentId, update.commentId != null, false)
        }
    }
}
