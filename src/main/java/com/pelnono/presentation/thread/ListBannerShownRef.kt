/*
 * Reacts to a list banner being shown by starting ListBannerShownCoroutine with the banner's
 * thread id.
 */
package com.pelnono.presentation.thread

import androidx.lifecycle.viewModelScope
import app.search.section.ListBannerDisplayModel
import kotlinx.coroutines.launch
import threadlist.ListBannerShownCoroutine
import app.threadlist.ThreadListViewModel

class ListBannerShownRef(
    private val viewModel: ThreadListViewModel
) : Function1<ListBannerDisplayModel.DataHolder, Unit> {

    override fun invoke(dataHolder: ListBannerDisplayModel.DataHolder) {
        // A banner without a thread id returns here, so no coroutine is launched for it.
        val id = dataHolder.threadId ?: return
        // Runs in viewModelScope with the contextProvider context.
        viewModel.viewModelScope.launch(
            context = viewModel.contextProvider.context(),
            block = ListBannerShownCoroutine(viewModel = viewModel, threadId = id)
        )
    }
}
