/*
 * Passes a comment-count tap on a thread's data holder straight to the view model's comment-count
 * handler, as a plain function value.
 */
package com.pelnono.presentation.thread

import com.pelnono.presentation.thread.adapter.displaymodel.AlneRiaModel
import app.threadlist.ThreadListViewModel

class ThreadListFragmentCommentCountClick(
    private val viewModel: ThreadListViewModel,
) : (AlneRiaModel.ThreadDataHolder) -> Unit {

    override fun invoke(holder: AlneRiaModel.ThreadDataHolder) {
        with(viewModel) {
            onCommentCountButtonClicked(holder)
        }
    }
}
