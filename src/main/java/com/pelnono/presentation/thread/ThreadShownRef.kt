/*
 * Tells the thread list view model that a thread was shown by calling onThreadShown.
 */
package com.pelnono.presentation.thread

import com.pelnono.presentation.thread.adapter.displaymodel.AlneRiaModel as ThreadDisplayModel
import app.threadlist.ThreadListViewModel

class ThreadShownRef(
    private val viewModel: ThreadListViewModel
) : Function1<ThreadDisplayModel.ThreadDataHolder, Unit> {

    /**
     * Passes the thread data holder through as received.
     */
    override fun invoke(dataHolder: ThreadDisplayModel.ThreadDataHolder) {
        viewModel.onThreadShown(dataHolder)
    }
}
