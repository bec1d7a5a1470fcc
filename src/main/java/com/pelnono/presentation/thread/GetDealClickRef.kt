/*
 * Sends a get deal button click on a base deal to the view model's onGetDealButtonClicked.
 */
package com.pelnono.presentation.thread

import com.pelnono.presentation.thread.adapter.displaymodel.AlneRiaModel as ThreadDisplayModel
import app.threadlist.ThreadListViewModel

class GetDealClickRef(
    private val viewModel: ThreadListViewModel
) : Function1<ThreadDisplayModel.Deal.Base.DataHolder, Unit> {

    /**
     * Passes the deal data holder through unchanged.
     */
    override fun invoke(dataHolder: ThreadDisplayModel.Deal.Base.DataHolder) {
        viewModel.onGetDealButtonClicked(dataHolder)
    }
}
