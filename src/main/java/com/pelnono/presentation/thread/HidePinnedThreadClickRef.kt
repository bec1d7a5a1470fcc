/*
 * Sends a click on a pinned thread's hide button to the view model's
 * onHidePinnedThreadButtonClicked.
 */
package com.pelnono.presentation.thread

import com.pelnono.presentation.thread.adapter.displaymodel.AlneRiaModel as ThreadDisplayModel
import app.threadlist.ThreadListViewModel

class HidePinnedThreadClickRef(
    private val viewModel: ThreadListViewModel
) : Function1<ThreadDisplayModel.ThreadDataHolder, Unit> {

    /**
     * The thread data holder is passed through as received.
     */
    override fun invoke(dataHolder: ThreadDisplayModel.ThreadDataHolder) {
        viewModel.onHidePinnedThreadButtonClicked(dataHolder)
    }
}
