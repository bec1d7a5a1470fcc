/*
 * Forwards a click on a thread row to the thread list view model's onThreadClicked.
 */
package com.pelnono.presentation.thread

import com.pelnono.presentation.thread.adapter.displaymodel.AlneRiaModel as ThreadDisplayModel
import app.threadlist.ThreadListViewModel

class ThreadClickRef2(
    private val viewModel: ThreadListViewModel
) : Function1<ThreadDisplayModel.ThreadDataHolder, Unit> {

    /**
     * Passes the thread data holder through unchanged.
     */
    override fun invoke(dataHolder: ThreadDisplayModel.ThreadDataHolder) {
        viewModel.onThreadClicked(dataHolder)
    }
}
