/*
 * Forwards a bookmark-button tap on a deal's data holder to the thread list view model, as a plain
 * function value.
 */
package com.pelnono.presentation.thread

import com.pelnono.presentation.thread.adapter.displaymodel.AlneRiaModel
import app.threadlist.ThreadListViewModel

class ThreadListFragmentBookmarkClick(
    private val viewModel: ThreadListViewModel,
) : (AlneRiaModel.Deal.Base.DataHolder) -> Unit {

    override fun invoke(holder: AlneRiaModel.Deal.Base.DataHolder) {
        with(viewModel) {
            onBookmarkButtonClicked(holder)
        }
    }
}
