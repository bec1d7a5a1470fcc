/*
 * Handles a negative vote click on a deal by launching ThreadListVoteCoroutine with the COLD sort
 * order.
 */
package com.pelnono.presentation.thread

import androidx.lifecycle.viewModelScope
import displaymodel.ThreadDisplayModel
import kotlinx.coroutines.launch
import app.threadlist.ThreadListViewModel
import threadlist.ThreadListVoteCoroutine
import vote.ThreadSortOrder

class NegativeVoteClickRef(
    private val viewModel: ThreadListViewModel
) : Function1<ThreadDisplayModel.Deal.Base.DataHolder, Unit> {

    override fun invoke(dataHolder: ThreadDisplayModel.Deal.Base.DataHolder) {
        // The work runs in viewModelScope on the context from contextProvider, so it ends when the
        // view model is cleared.
        viewModel.viewModelScope.launch(
            context = viewModel.contextProvider.context(),
            block = ThreadListVoteCoroutine(
                viewModel = viewModel,
                dataHolder = dataHolder,
                sortOrder = ThreadSortOrder.COLD
            )
        )
    }
}
