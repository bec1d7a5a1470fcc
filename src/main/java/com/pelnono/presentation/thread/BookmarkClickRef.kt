/*
 * Turns a bookmark button click on a savable item into a call to the view model's
 * onBookmarkButtonClicked.
 */
package com.pelnono.presentation.thread

import com.pelnono.presentation.thread.adapter.displaymodel.AlneRiaModel as ThreadDisplayModel
import app.threadlist.ThreadListViewModel

class BookmarkClickRef(
    private val viewModel: ThreadListViewModel
) : Function1<ThreadDisplayModel.SavableDataHolder, Unit> {

    /**
     * Passes the savable data holder through unchanged.
     */
    override fun invoke(dataHolder: ThreadDisplayModel.SavableDataHolder) {
        viewModel.onBookmarkButtonClicked(dataHolder)
    }
}
