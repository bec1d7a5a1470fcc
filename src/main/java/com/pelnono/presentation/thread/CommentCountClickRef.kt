/*
 * Routes a comment count button click on a thread to the thread list view model's
 * onCommentCountButtonClicked handler.
 */
package com.pelnono.presentation.thread

import com.pelnono.presentation.thread.adapter.displaymodel.AlneRiaModel as ThreadDisplayModel
import app.threadlist.ThreadListViewModel

class CommentCountClickRef(
    private val viewModel: ThreadListViewModel
) : Function1<ThreadDisplayModel.ThreadDataHolder, Unit> {

    /**
     * Hands over the thread data holder as received.
     */
    override fun invoke(dataHolder: ThreadDisplayModel.ThreadDataHolder) {
        viewModel.onCommentCountButtonClicked(dataHolder)
    }
}
