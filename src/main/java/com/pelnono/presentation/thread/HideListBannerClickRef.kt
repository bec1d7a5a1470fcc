/*
 * Handles a click that hides a list banner by starting HideListBannerCoroutine for that banner's
 * data holder.
 */
package com.pelnono.presentation.thread

import androidx.lifecycle.viewModelScope
import app.search.section.ListBannerDisplayModel
import kotlinx.coroutines.launch
import threadlist.HideListBannerCoroutine
import app.threadlist.ThreadListViewModel

class HideListBannerClickRef(
    private val viewModel: ThreadListViewModel
) : Function1<ListBannerDisplayModel.DataHolder, Unit> {

    override fun invoke(dataHolder: ListBannerDisplayModel.DataHolder) {
        // The work runs in viewModelScope, so it is cancelled when the view model is cleared,
        // using the context that contextProvider supplies.
        viewModel.viewModelScope.launch(
            context = viewModel.contextProvider.context(),
            block = HideListBannerCoroutine(viewModel = viewModel, dataHolder = dataHolder)
        )
    }
}
