package com.pelnono.presentation.thread

import displaymodel.ThreadDisplayModel
import app.threadlist.ThreadListViewModel

class BookmarkClickRef(
    private val viewModel: ThreadListViewModel
) : Function1<ThreadDisplayModel.SavableDataHolder, Unit> {

    override fun invoke(dataHolder: ThreadDisplayModel.SavableDataHolder) {
        viewModel.onBookmarkButtonClicked(dataHolder)
    }
}
